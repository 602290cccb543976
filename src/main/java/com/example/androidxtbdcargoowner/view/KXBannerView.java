/*
 * Subclass of XBanner that adds a helper for filling a banner with image URLs; its constructors
 * only pass through to XBanner.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.GlideLoadUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class KXBannerView extends XBanner {

    public KXBannerView(Context context) {
        super(context);

    }

    public KXBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KXBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void createBannerView(final Context context, final List<String> urlList, XBanner mBannerView) {
        final List<String> imagesUrl = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        // One empty tip per URL keeps the tip list the same length as the data list.
        for (int i = 0; i < urlList.size(); i++) {
            tips.add("");
        }

        // This configures the banner passed in, not this view itself.
        mBannerView.setData(urlList, tips);//设置数据源
        mBannerView.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page loads the URL at its own position with corner radius 25 and a
                // placeholder icon.
                GlideLoadUtils.getInstance().glideLoadCorners(context, urlList.get(position), (ImageView) view,R.mipmap.icon_tab3_message , 25);
            }
        });

        mBannerView.setPageTransformer(Transformer.Default); //设置切换效果
        // A page switch animates over 500 milliseconds.
        mBannerView.setPageChangeDuration(500);
    }
}
