package com.syvavan.tv.netUtils;

import com.syvavan.tv.model.bean.AccountInfo;
import com.syvavan.tv.model.bean.BaseData;
import com.syvavan.tv.model.bean.BootAuthEnticationInfo;
import com.syvavan.tv.model.bean.CLibBean;
import com.syvavan.tv.model.bean.CheckWeChatState;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.model.bean.LiveSouchBean;
import com.syvavan.tv.model.bean.MarkBean;
import com.syvavan.tv.model.bean.PlayUrlInfo;
import com.syvavan.tv.model.bean.PosterInfo;
import com.syvavan.tv.model.bean.ProductInfo;
import com.syvavan.tv.model.bean.ProductInfos;
import com.syvavan.tv.model.bean.ProductsInfo;
import com.syvavan.tv.model.bean.ProgramInfo;
import com.syvavan.tv.model.bean.RechargeBean;
import com.syvavan.tv.model.bean.TaoBaoIpAdress;
import com.syvavan.tv.model.bean.UpdateInfo;
import com.syvavan.tv.model.bean.UrlBaseInfo;
import com.syvavan.tv.model.bean.WeChatImgBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 接口地址
 */

public interface ApiService {

    @GET("service/getIpInfo.php")
    Call<TaoBaoIpAdress> getIpInfo(@Query("ip") String ip);

    @GET("entrance/{channel_id}/{app_id}/{hid}")
    Call<UrlBaseInfo> getEntranceUrl(@Path("channel_id")String channel_id, @Path("app_id") String app_id,
                                              @Path("hid") String hid);

    @GET("freeauth/getAuthToken/{uid}/{channel_id}/{app_id}/{hid}/{mac}/{model}/{manufacturer}/{memorysize}/{storagesize}")
    Call<BootAuthEnticationInfo> getAuthToken(@Path("uid")String uid, @Path("channel_id") String channelId,
                                              @Path("app_id") String app_id, @Path("hid") String hid,
                                              @Path("mac") String mac, @Path("model") String model,
                                              @Path("manufacturer") String manufacturer,
                                              @Path("memorysize") String memorysize,
                                              @Path("storagesize") String storagesize);

    /**
     * 获取真实地址和对应域名和协议
     * @param alId
     * @param actId
     * @param uid
     * @param channel_id
     * @param app_id
     * @param datetime
     * @param cdn_key
     * @param hid
     * @param wxid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("freeplay/{al_id}/{act_id}/{uid}/{channel_id}/{app_id}/{datetime}/{cdn_key}/{hid}/{wxid}")
    Call<PlayUrlInfo> getPlayUrl(@Path("al_id") String alId, @Path("act_id") String actId,
                                 @Path("uid") String uid,@Path("channel_id") String channel_id,
                                 @Path("app_id") String app_id,@Path("datetime") String datetime,
                                 @Path("cdn_key") String cdn_key,@Path("hid") String hid,
                                    @Path("wxid") String wxid,
                                 @Body RequestBody map);

    /**
     * 检测用户是否支付成功
     * @param channelId
     * @param appId
     * @param uid
     * @param alId
     * @param actId
     * @param hid
     * @param wxid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("checkUserOrder/{channel_id}/{app_id}/{uid}/{al_id}/{act_id}/{hid}/{wxid}")
    Call<WeChatImgBean> checkUserOrder(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                       @Path("uid") String uid,@Path("al_id") String alId,
                                       @Path("act_id") String actId,@Path("hid") String hid,
                                       @Path("wxid") String wxid,
                                       @Body RequestBody map);

    /**
     * 检查应用升级
     * @param uid
     * @param channelId
     * @param appId
     * @param version
     * @param mac
     * @param hid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("upgrade/{uid}/{channel_id}/{app_id}/{app_version}/{mac}/{hid}")
    Call<UpdateInfo> checkUpgrade(@Path("uid") String uid,@Path("channel_id") String channelId,
                                  @Path("app_id") String appId,@Path("app_version") String version,
                                  @Path("mac") String mac,@Path("hid") String hid,
                                  @Body RequestBody map);


    /**
     * 获取直播间破解地址列表
     * @param uid
     * @param channelId
     * @param appId
     * @param hid
     * @param version
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("cracklib/getCrack/{uid}/{channel_id}/{app_id}/{hid}/{version}")
    Call<CLibBean> getCrack(@Path("uid") String uid,@Path("channel_id") String channelId,
                            @Path("app_id") String appId, @Path("hid") String hid,
                            @Path("version") String version,
                            @Body RequestBody map);


    /**
     * 登录
     * @param channelId
     * @param appId
     * @param hid
     * @param wxid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("freeaccount/login/{channel_id}/{app_id}/{hid}/{wxid}")
    Call<AccountInfo> login(@Path("channel_id") String channelId, @Path("app_id") String appId,
                            @Path("hid") String hid,
                            @Path("wxid") String wxid,
                            @Body RequestBody map);


    /**
     * 获取登录二维码
     * @param channelId
     * @param appId
     * @param hid
     * @return
     */
    @GET("qrcode/show/{channel_id}/{app_id}/{hid}")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<WeChatImgBean> getLoginQrCode(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                       @Path("hid") String hid);

    /**
     * 上报标记位置
     * @param channel_id
     * @param app_id
     * @param uid
     * @param hid
     * @param al_id
     * @param al_name
     * @param wxid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("launcher/markerRecord/{channel_id}/{app_id}/{uid}/{hid}/{al_id}/{al_name}/{wxid}")
    Call<MarkBean> recordMarker(@Path("channel_id") String channel_id, @Path("app_id") String app_id,
                                @Path("uid") String uid, @Path("hid") String hid,
                                @Path("al_id") String al_id,@Path("al_name") String al_name,
                                @Path("wxid") String wxid,
                                @Body RequestBody map);

    /**
     * 获取广告图片
     * @param uid
     * @param channel_id
     * @param app_id
     * @param pic_use
     * @param size
     * @param hid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("freepic/{uid}/{channel_id}/{app_id}/{pic_use}/{size}/{hid}")
    Call<PosterInfo> getPoster(@Path("uid") String uid,@Path("channel_id") String channel_id,
                                   @Path("app_id") String app_id,@Path("pic_use") String pic_use,
                                   @Path("size") String size, @Path("hid") String hid,
                                   @Body RequestBody map);

    /**
     * 获取直播间节目信息
     * @param uid
     * @param channelId
     * @param appId
     * @param alId
     * @param hid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("program/{uid}/{channel_id}/{app_id}/{al_id}/{hid}")
    Call<ProgramInfo> getProgram(@Path("uid") String uid,@Path("channel_id") String channelId,
                                 @Path("app_id") String appId, @Path("al_id") String alId,
                                 @Path("hid") String hid, @Body RequestBody map);

    /**
     * 退出强制验证
     * @param channel_id
     * @param app_id
     * @param uid
     * @param hid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("auth/quit/{channel_id}/{app_id}/{uid}/{hid}")
    Call<BaseData> quitAuth(@Path("channel_id") String channel_id, @Path("app_id") String app_id,
                            @Path("uid") String uid, @Path("hid") String hid,
                            @Body RequestBody map);

    /**
     * 上报app使用数据
     * @param uid
     * @param channel_id
     * @param act_id
     * @param app_id
     * @param app_version
     * @param hid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("report/{uid}/{channel_id}/{act_id}/{app_id}/{app_version}/{hid}")
    Call<BaseData> reportUsage(@Path("uid") String uid,@Path("channel_id") String channel_id,
                               @Path("act_id") String act_id,@Path("app_id") String app_id,
                               @Path("app_version") String app_version,@Path("hid") String hid,
                               @Body RequestBody map);

    /**
     * 获取指定直播间的活动列表
     * @param uid
     * @param channelId
     * @param appId
     * @param hid
     * @param m_area
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("freeactlist/actlist/{uid}/{channel_id}/{app_id}/{hid}/{area}")
    Call<LiveInfo> getActivityList(@Path("uid") String uid,@Path("channel_id") String channelId,
                                  @Path("app_id") String appId, @Path("hid") String hid,
                                   @Path("area") String m_area,
                                  @Body RequestBody map);


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("userorder/{channel_id}/{app_id}/{uid}/{hid}")
    Call<ProductsInfo> getUserOrders(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                     @Path("uid") String uid,  @Path("hid") String hid,
                                     @Body RequestBody map);

    /**
     * 查询商品
     * @param p_id
     * @param uid
     * @param channelId
     * @param appId
     * @param hid
     * @param wxid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("wxproduct/queryProducts/{p_id}/{uid}/{channel_id}/{app_id}/{hid}/{wxid}")
    Call<ProductInfos> queryProducts(@Path("p_id") String p_id, @Path("uid") String uid,
                                     @Path("channel_id") String channelId, @Path("app_id") String appId,
                                     @Path("hid") String hid, @Path("wxid") String wxid,
                                     @Body RequestBody map);

    /**
     * 根据直播间，通道ID获取所有指定活动ID
     * @param uid
     * @param channelId
     * @param appId
     * @param hid
     * @param alId
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("freeplay/getMultiActId/{uid}/{channel_id}/{app_id}/{hid}/{al_id}")
    Call<LiveSouchBean> getMultiActId(@Path("uid") String uid, @Path("channel_id") String channelId,
                                 @Path("app_id") String appId, @Path("hid") String hid,
                                 @Path("al_id") String alId,
                                 @Body RequestBody map);


    /**
     * 检查微信登录状态
     * @param channelId
     * @param appId
     * @param hid
     * @param uid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("freeaccount/checkScanQRCode/{channel_id}/{app_id}/{hid}/{uid}")
    Call<CheckWeChatState> checkScanState(@Path("channel_id") String channelId, @Path("app_id") String appId,
                            @Path("hid") String hid,
                            @Path("uid") String uid,
                            @Body RequestBody map);

    /**
     * 错误码上报接口
     * @param uid
     * @param channelId
     * @param actId
     * @param appId
     * @param appVersion
     * @param hid
     * @param body
     * @return
     */
    @POST("errreport/{uid}/{channel_id}/{act_id}/{app_id}/{app_version}/{hid}")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseData> reportError(@Path("uid") String uid,@Path("channel_id") String channelId,
                               @Path("act_id") String actId,@Path("app_id") String appId,
                               @Path("app_version") String appVersion,@Path("hid") String hid,
                               @Body RequestBody body);

    /**
     * 获取商品
     * @param p_id
     * @param uid
     * @param channelId
     * @param appId
     * @param hid
     * @param map
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("product/{p_id}/{uid}/{channel_id}/{app_id}/{hid}")
    Call<ProductInfo> getProduct(@Path("p_id") String p_id,@Path("uid") String uid,@Path("channel_id") String channelId,
                                 @Path("app_id") String appId, @Path("hid") String hid,
                                      @Body RequestBody map);


    /**
     * 退出登录
     * @param channelId
     * @param appId
     * @param hid
     * @param uid
     * @param map
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("auth/quitlogin/{channel_id}/{app_id}/{hid}/{uid}")
    Call<BaseData> quitLogin(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                  @Path("hid") String hid,
                                  @Path("uid") String uid,
                                  @Body RequestBody map);

    /**
     * 获取商品订单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("userorder/{channel_id}/{app_id}/{uid}/{order_no}/{hid}")
    Call<BaseData> getOrderDetail(@Path("channel_id") String channelId, @Path("app_id") String appId, @Path("uid") String uid,
                                 @Path("order_no") String orderNo,  @Path("hid") String hid,
                                 @Body RequestBody map);

    /**
     * 获取不同属性的微信二维码
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("qrcode/getStreamQRCodeImg/{channel_id}/{app_id}/{hid}/{uid}")
    Call<WeChatImgBean> getStreamQrCode(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                        @Path("hid") String hid,
                                        @Path("uid") String uid,
                                        @Body RequestBody map);

    /**
     * 获取微信用户订单
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getWxUserOrders/{channel_id}/{app_id}/{uid}/{hid}/{wxid}")
    Call<ProductsInfo> getWxUserOrders(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                        @Path("uid") String uid,  @Path("hid") String hid,
                                       @Path("wxid") String wxid,
                                        @Body RequestBody map);

    /**
     * 微信用户充值
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("wxaccount/recharge/{channel_id}/{app_id}/{hid}/{uid}/{wxid}")
    Call<RechargeBean> recharge(@Path("channel_id") String channelId, @Path("app_id") String appId,
                                     @Path("hid") String hid,@Path("uid") String uid,
                                @Path("wxid") String wxid,
                                     @Body RequestBody map);
}
