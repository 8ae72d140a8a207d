package com.syvavan.tv.live;

import com.syvavan.tv.model.bean.PlayUrlInfo;
import com.syvavan.tv.model.bean.ProductInfo;
import com.syvavan.tv.model.bean.ProductInfos;
import com.syvavan.tv.prefs.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON strings from beans. A JSONException is logged and "" is returned instead of
 * throwing.
 */
public class JsonConverter {
    private static final String TAG = JsonConverter.class.getSimpleName();

    /**
     * @param playUrlInfo PlayUrlInfo实例
     * @param playUrl     play_url
     * @param expirce  未使用
     * @return 　PlayUrlInfo实例的json格式　String
     */
    public static String playUrlInfoToJson(PlayUrlInfo playUrlInfo, String playUrl,
                                           String expirce) {
        JSONObject playUrlInfojsonObject;
        // Stays "" if any put fails, so callers must treat "" as a failure.
        String out = "";
        try {
            playUrlInfojsonObject = new JSONObject();
            // playUrlInfo must be non-null: it is dereferenced without a check.
            playUrlInfojsonObject.put("need_pay", playUrlInfo.getNeed_pay());
            playUrlInfojsonObject.put("p_id", playUrlInfo.getP_id());
            // play_url is taken from the second argument, not from the bean; the third argument is
            // never read.
            playUrlInfojsonObject.put("play_url", playUrl);
            playUrlInfojsonObject.put("expirce", playUrlInfo.getExpirce());
            playUrlInfojsonObject.put("act_id", playUrlInfo.getAct_id());
            playUrlInfojsonObject.put("previewTime", playUrlInfo.getPreviewTime());
            LogUtil.debug(TAG + " playUrlInfoToJson -->"
                    + playUrlInfojsonObject.toString());
            out = playUrlInfojsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.debug(TAG + " playUrlInfoToJson JSONException-->"
                    + e.getMessage());
        }
        return out;
    }

    /**
     * @param productInfo ProductInfo对象
     * @return json
     */
    public static String productInfoToJson(ProductInfo productInfo) {
        JSONObject productInfojsonObject;
        String out = "";
        try {
            // productInfo must be non-null; its getters are called without a check.
            productInfojsonObject = new JSONObject();
            productInfojsonObject.put("p_name", productInfo.getP_name());
            productInfojsonObject.put("p_real_price", productInfo.getP_real_price());
            productInfojsonObject.put("p_orig_price", productInfo.getP_orig_price());
            productInfojsonObject.put("pay_url", productInfo.getPay_url());
            productInfojsonObject.put("order_no", productInfo.getOrder_no());
            LogUtil.debug(TAG + " productInfoToJson -->"
                    + productInfojsonObject.toString());
            out = productInfojsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.debug(TAG + " productInfoToJson JSONException-->"
                    + e.getMessage());
        }
        return out;
    }

    /**
     * @param productInfos List<ProductInfos.DataBean> 列表
     * @return json
     */
    public static String productInfosToJson(List<ProductInfos.DataBean> productInfos) {
        JSONObject productInfojsonObject;
        JSONArray mJsonArray;
        String out = "";
        // A null or empty list yields "", not "[]", so callers cannot tell it apart from a JSON
        // failure.
        if (productInfos == null || productInfos.size() == 0)
            return out;
        try {
            mJsonArray = new JSONArray();
            // Each element becomes one object with the same five keys as productInfoToJson, and
            // list order is kept in the array.
            for (int i = 0; i < productInfos.size(); i++) {
                productInfojsonObject = new JSONObject();
                productInfojsonObject.put("p_name", productInfos.get(i).getP_name());
                productInfojsonObject.put("p_real_price", productInfos.get(i).getP_real_price());
                productInfojsonObject.put("p_orig_price", productInfos.get(i).getP_orig_price());
                productInfojsonObject.put("pay_url", productInfos.get(i).getPay_url());
                productInfojsonObject.put("order_no", productInfos.get(i).getOrder_no());
                LogUtil.debug(TAG + " productInfosToJson -->"
                        + productInfojsonObject.toString());
                mJsonArray.put(productInfojsonObject);
            }
            // out is assigned only after the loop, so a failure on any element discards the whole
            // array and returns "".
            out = mJsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.debug(TAG + " productInfosToJson JSONException-->"
                    + e.getMessage());
        }
        return out;
    }
}
