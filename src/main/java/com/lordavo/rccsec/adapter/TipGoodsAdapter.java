/*
 * Shows a list of goods, each row with a picture, title, current price, sales volume and a cart
 * icon. getView recycles row views through a holder kept in the view's tag, and bindHolder fills
 * it. The picture is loaded through the shared ImageLoader with the application's display options.
 * Its URL is kept on the image view's tag so that an unchanged picture is not reloaded.
 */
package com.lordavo.rccsec.adapter;

import app.util.ScreenUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TipGoodsAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held as passed in; getCount and getItem index it directly.
     */
    private List<GoodsInfo> goods;

    public TipGoodsAdapter(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated and given a holder only when no view is recycled; reused rows already
        // carry their holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mall_tip_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindHolder(position, holder);

        return convertView;
    }

    private void bindHolder(int position, ViewHolder holder) {
        GoodsInfo goods = getItem(position);
        // Only reload the picture when the recycled view shows another image
        if (!goods.getImage_url().equals(holder.goodsPic.getTag())) {
            // The picture takes a quarter of the screen width and fills the row's height, so a
            // screen 1080 pixels wide gives 270.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(context).widthPixels / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.goodsPic.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(goods.getImage_url(), holder.goodsPic, RccApplication.displayOptions);
            holder.goodsPic.setTag(goods.getImage_url());
        }
        holder.goodsTitle.setText(goods.getTitle());
        // Price and sales are turned into text by string concatenation before being placed in
        // their format strings.
        holder.goodsPrice.setText(String.format(context.getString(R.string.goods_price), "" + goods.getPrice_now()));
        holder.goodsSales.setText(String.format(context.getString(R.string.goods_sales), "" + goods.getSales_volume()));
        // The cart icon only shows a short toast; no goods data is passed on.
        holder.shoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "已添加到购物车", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static class ViewHolder {

        @BindView(R.id.goods_pic) ImageView goodsPic;
        @BindView(R.id.goods_title) TextView goodsTitle;
        @BindView(R.id.goods_price) TextView goodsPrice;
        @BindView(R.id.goods_sales) TextView goodsSales;
        @BindView(R.id.shopping_car) ImageView shoppingCar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
