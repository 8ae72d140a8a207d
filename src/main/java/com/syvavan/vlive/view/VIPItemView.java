/*
 * Builds one vertical price card in code. A content box holds a current price, a struck-through
 * original price and a plan name, all sized through ScreenUtil. setPrices takes a NamePair and
 * shows its first value as the current price and its second as the original price, and setPlanName
 * fills the name. applyLargeLayout gives the selected item taller params and larger text, and no
 * method here switches back to the normal sizes.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.vlive.util.ScreenUtil;

public class VIPItemView extends LinearLayout{


    private LinearLayout contentLayout;

    /**
     * Kept as fields because applyLargeLayout replaces each of them with a new params object.
     */
    private LayoutParams contentParams;
    private LayoutParams itemParams;

    private TextView priceTextView;
    private TextView originalPriceView;
    private TextView nameView;

    private LinearLayout.LayoutParams priceParams;
    private LinearLayout.LayoutParams nameParams;
    private LinearLayout.LayoutParams originalPriceParams;
    private Context context;

    /**
     * Every size below passes through these ScreenUtil wrappers.
     */
    private int scaleWidth(int dp){
        return ScreenUtil.getInstance().scaleWidth(dp);
    }
    private int scaleHeight(int dp){
        return ScreenUtil.getInstance().scaleHeight(dp);
    }
    private int scaleTextSize(int dp){
        return ScreenUtil.getInstance().scaleTextSize(dp);
    }

    /**
     * Every constructor stores context before initViews, which creates each child with it.
     */
    public VIPItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VIPItemView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    public VIPItemView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        //父容器
        itemParams = new LayoutParams(scaleWidth(900), LayoutParams.MATCH_PARENT);
        setLayoutParams(itemParams);
        setGravity(Gravity.LEFT);
        setOrientation(LinearLayout.VERTICAL);

        //满减内容容器
        contentLayout = new LinearLayout(context);
        // Normal size is 160 × 174 scaled units. applyLargeLayout makes the box parent-wide and
        // 197 units tall.
        contentParams = new LayoutParams(scaleWidth(160), scaleHeight(174));
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);
        //价格view
        priceTextView = new TextView(context);
        // The price row is 44 units tall with a 28-unit top margin and 28-unit text.
        priceParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(44));
        priceParams.topMargin = scaleHeight(28);
        priceTextView.setGravity(Gravity.LEFT);
        priceTextView.setLayoutParams(priceParams);
        priceTextView.setTextSize(scaleTextSize(28));
        priceTextView.setTextColor(Color.parseColor("#563914"));
        contentLayout.addView(priceTextView);

        //原价view
        originalPriceView = new TextView(context);
        originalPriceParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(22));
        originalPriceParams.topMargin = scaleWidth(20);
        originalPriceParams.leftMargin = scaleWidth(20);
        originalPriceView.setLayoutParams(originalPriceParams);
        originalPriceView.setGravity(Gravity.LEFT);
        originalPriceView.setTextSize(scaleTextSize(20));
        // Strike-through is added to the paint's existing flags.
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceView.setTextColor(Color.parseColor("#dcdcdc"));
        contentLayout.addView(originalPriceView);

        //名称view
        nameView = new TextView(context);
        nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(28));
        nameView.setLayoutParams(nameParams);
        // The margin is set after setLayoutParams but still applies, because the view keeps this
        // same params object.
        nameParams.topMargin = scaleHeight(30);
        nameView.setGravity(Gravity.LEFT);
        nameView.setTextSize(scaleTextSize(20));
        nameView.setTextColor(Color.parseColor("#75470A"));
        contentLayout.addView(nameView);
    }
    /**
     * Overrides the brown color from initViews with white and puts a fixed label before data, so
     * "99" is shown after that label.
     */
    public void setCurrentPrice(String data) {
        priceTextView.setTextColor(Color.WHITE);
        priceTextView.setText("惊爆价:"+data);
    }

    /**
     * The value is parsed by Html.fromHtml as light gray text after a label, followed by a line
     * break. The strike-through flag from initViews still applies.
     */
    public void setOriginalPrice(String data) {
        String car = "原价：<font color=\"#dcdcdc\">"+data+"</font><br>";
        originalPriceView.setText(Html.fromHtml(car));
    }

    public void setPlanName(String data) {
        nameView.setText(data);
    }

    /**
     * 选中项使用的放大布局
     */
    public void applyLargeLayout() {
        // Sizes grow from the normal layout: box height to 197, price to 56 with text 40, original
        // price to 27, name to 32 with text 24.
        contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(197));
        contentLayout.setLayoutParams(contentParams);

        priceTextView.setTextSize(scaleTextSize(40));
        priceParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(56));
        priceTextView.setLayoutParams(priceParams);
        // As in initViews, the margin is set on params the view already holds, so it applies at
        // the next layout.
        priceParams.topMargin = scaleHeight(28);

        originalPriceView.setTextSize(scaleTextSize(20));
        originalPriceParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(27));
        originalPriceParams.topMargin = scaleHeight(20);
        originalPriceParams.leftMargin = scaleWidth(20);
        originalPriceView.setLayoutParams(originalPriceParams);

        nameView.setTextSize(scaleTextSize(24));
        nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(32));
        nameView.setLayoutParams(nameParams);
        // Like the price margin above, this is set on params the view already holds and applies at
        // the next layout.
        nameParams.topMargin = scaleHeight(30);
    }

    /**
     * pair must be non-null. Its first value becomes the current price and its second the original
     * price.
     */
    public void setPrices(NamePair pair) {
        Log.e("jdoe", "getprice" + pair.getSecond() + "---" + pair.getFirst());
        setCurrentPrice(pair.getFirst());
        setOriginalPrice(pair.getSecond());
    }
}
