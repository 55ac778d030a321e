/*
 * Shows a bottom popup where a buyer picks one value for each goods specification and a purchase
 * quantity, then hands both to a listener. The constructor inflates the layout, fills in picture,
 * price, sales and delivery text, builds one row per entry of standards and wires the buttons.
 * Each row owns the entry at the same index in selectedValues, a map with keys "name" and "value".
 * Radio groups and text inputs carry that index as their tag and write the chosen value into it.
 * Quantity lives in amount, which the plus/minus buttons and the input watcher keep between 1 and
 * 20. Confirming checks that every value is filled before dismissing and calling
 * ConfirmListener.onConfirm.
 */
package com.lordavo.rccsec.widget.customview;

import app.util.Logger;
import app.util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.RccGoodStandard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述:商品规格弹出框<br>
 */

public class GoodsStandardPopupWindow extends PopupWindow implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Specification definitions. After the constructor this is the list passed in, and its indexes
     * line up with selectedValues and with the row tags.
     */
    private List<RccGoodStandard> standards = new ArrayList<>();

    private LinearLayout standardContainer;
    private EditText amountInput;
    private ImageView increaseButton, reduceButton, closeButton;
    private TextView confirmButton;
    /**
     * Current purchase quantity. It starts at 1, and the input watcher rewrites it whenever the
     * text changes, including text set by the plus/minus buttons.
     */
    private int amount;

    /**
     * One map per specification, in the same order as standards. "name" is set at build time and
     * "value" stays empty until the user chooses or types one.
     */
    private ArrayList<HashMap<String, String>> selectedValues = new ArrayList<>();

    private ConfirmListener confirmListener;
    private Context context;

    /**
     * 构造器
     *
     * @param details 商品详情
     */
    public GoodsStandardPopupWindow(Context context, GoodsDetails details, List<RccGoodStandard> standards) {
        super(context);
        this.context = context;
        this.standards = standards;
        View view = View.inflate(context, R.layout.popupwindow_goods_standard, null);
        setContentView(view);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.push_bottom);
        setFocusable(true);
        // ColorDrawable takes ARGB, so 0x80000000 is black at about half opacity.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // bindGoodsDetails must run before setListeners, because it looks up the buttons and the
        // input that setListeners attaches to.
        bindGoodsDetails(view, details);
        setListeners();
    }

    /**
     * 绑定商品详情
     */
    private void bindGoodsDetails(View view, GoodsDetails details) {
        ImageView pic = (ImageView) view.findViewById(R.id.goods_pic);
        TextView price = (TextView) view.findViewById(R.id.goods_price);
        TextView sales = (TextView) view.findViewById(R.id.goods_sales);
        TextView delivery = (TextView) view.findViewById(R.id.goods_delivery);
        closeButton = (ImageView) view.findViewById(R.id.close_button);
        confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
        standardContainer = (LinearLayout) view.findViewById(R.id.goods_standard);
        reduceButton = (ImageView) view.findViewById(R.id.reduce);
        increaseButton = (ImageView) view.findViewById(R.id.increase);
        amountInput = (EditText) view.findViewById(R.id.amount);
        // This text is set before the watcher is added, so it does not go through the clamp logic.
        this.amount = 1;
        amountInput.setText(String.valueOf(this.amount));

        // Only the first image URL is shown. details must have at least one, since get(0) on an
        // empty list throws.
        ImageLoader.getInstance().displayImage(details.getImgUrlList().get(0), pic,
                RccApplication.displayOptions);

        delivery.setText(details.getDeliveryDescription());
        price.setText(String.format(context.getString(R.string.goods_price),
                String.valueOf(details.getPrice_now())));
        sales.setText(String.format(context.getString(R.string.goods_sales),
                String.valueOf(details.getSales_volume())));
        // Runs after standardContainer is looked up, because populateStandards adds rows to it.
        populateStandards();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        closeButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText below re-enters this watcher with the corrected text, which then
                // parses cleanly and updates amount. Example: typing "25" sets amount to 25, then
                // setText("20") triggers a second pass that sets amount to 20.
                String value = s.toString().trim();
                // Cleared or blank input is reset to 1, and amount is updated on the re-entered
                // pass.
                if (StringUtils.isEmpty(value)) {
                    amountInput.setText(String.valueOf(1));
                    return;
                }
                try {
                    amount = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    // Text that cannot be parsed as an int, such as a number too long for int, is
                    // replaced by the upper bound 20.
                    amountInput.setText(String.valueOf(20));
                    return;
                }
                if (amount < 1) {
                    amountInput.setText(String.valueOf(1));
                    return;
                }
                if (amount > 20) {
                    amountInput.setText(String.valueOf(20));
                }
            }
        });
    }

    /**
     * 动态填充商品规格
     */
    private void populateStandards() {
        // An empty list adds no rows, so selectedValues stays empty and confirmation passes
        // straight to the listener.
        if (standards.size() <= 0) {
            return;
        }
        RccGoodStandard standard;
        for (int i = 0; i < standards.size(); i++) {
            standard = standards.get(i);
            View view = View.inflate(context, R.layout.goods_standard, null);
            standardContainer.addView(view);
            // The map is added at index i so that the tag i set below finds it.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", standard.getName());
            hashMap.put("value", "");
            selectedValues.add(hashMap);
            ((TextView) view.findViewById(R.id.standard_name)).setText(standard.getName());
            // Type 0 means pick from a list, and its values become radio buttons in a RadioGroup.
            // Any other type shows a free-text input instead.
            if (standard.getType() == 0) {
                ((TextView) view.findViewById(R.id.standard_prompt)).setText(standard.getPrompt_words());
                RadioGroup group = (RadioGroup) view.findViewById(R.id.standard_value);
                // The tag tells onCheckedChanged which specification this group belongs to.
                group.setTag(i);
                group.setOnCheckedChangeListener(this);
                for (int index = 0; index < standard.getValues().size(); index++) {
                    String standardValue = standard.getValues().get(index);
                    RadioButton tv = new RadioButton(context);
                    // The button id is its index in getValues(), and onCheckedChanged uses it to
                    // look the value back up. The ids therefore start from 0 again in each group.
                    tv.setId(index);
                    tv.setText(standardValue);
                    // The transparent button drawable hides the radio circle, so only the text and
                    // the background resource show.
                    tv.setButtonDrawable(android.R.color.transparent);
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 5, 10, 0);
                    tv.setLayoutParams(lp);
                    tv.setTextColor(Color.DKGRAY);
                    tv.setBackgroundResource(R.drawable.goods_standard_value_bg);
                    group.addView(tv);
                }
            } else {
                EditText input = (EditText) view.findViewById(R.id.standard_input);
                input.setTag(i);
                // The input is made visible only for free-text specifications.
                input.setVisibility(View.VISIBLE);
                input.setHint(standard.getPrompt_words());
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString().trim();
                        // Empty or blank text returns before anything is stored.
                        if (StringUtils.isEmpty(value)) {
                            return;
                        }
                        // The tag is the specification index set when the row was built.
                        int tag = (int) input.getTag();
                        HashMap<String, String> map = selectedValues.get(tag);
                        map.put("value", value);
                        selectedValues.set(tag, map);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.close_button:
                dismiss();
                break;
            case R.id.reduce:
                decreaseAmount();
                break;
            case R.id.increase:
                increaseAmount();
                break;
            case R.id.confirm_btn:
                confirmSelection();
                break;
        }
    }

    /**
     * 减少购买数量,最少1件
     */
    private void decreaseAmount() {
        // The guard keeps amount at least 1. setText then triggers the watcher, which re-reads the
        // same value.
        if (amount <= 1) {
            return;
        }
        amount--;
        amountInput.setText(String.valueOf(amount));
    }

    /**
     * 增加购买数量,最多20件
     */
    private void increaseAmount() {
        // The guard keeps amount at most 20, matching the watcher's upper bound.
        if (amount >= 20) {
            return;
        }
        amount++;
        amountInput.setText(String.valueOf(amount));
    }

    /**
     * 点击确认按钮*
     */
    private void confirmSelection() {
        boolean noError = true;
        // The loop stops at the first specification with an empty value, shows a toast for it and
        // aborts without dismissing.
        for (int i = 0; i < selectedValues.size(); i++) {
            HashMap<String, String> hashMap = selectedValues.get(i);
            String value = hashMap.get("value");
            Logger.log("popup", "confirmButton value = " + value);
            if (StringUtils.isEmpty(value)) {
                String name = hashMap.get("name");
                // The missing entry's name is matched back to standards to choose the message.
                // List types get "请选择" plus the name, and text types get their prompt words. If
                // two standards share a name, a toast is shown for each.
                for (RccGoodStandard standard : standards) {
                    if (name.equals(standard.getName())) {
                        if (standard.getType() == 0) {
                            Toast.makeText(context,
                                    "请选择" + name, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,
                                    standard.getPrompt_words(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                noError = false;
                break;
            }
        }
        if (!noError) {
            return;//存在未填写的规格,不执行后面的操作,结束
        }
        // setConfirmListener must be called before a confirm with all values filled, or this
        // throws.
        if (confirmListener == null) {
            throw new RuntimeException("must set addConfirmListener for the listener first.");
        }
        // The popup is dismissed before the callback, and the listener receives the selectedValues
        // list itself.
        dismiss();
        confirmListener.onConfirm(selectedValues, amount);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm(ArrayList<HashMap<String, String>> values, int amount);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The group's tag is its specification index, and checkedId is the button's index within
        // that specification's values; populateStandards sets both. Example: checking the third
        // button of the second group gives tag 1 and checkedId 2, which stores
        // standards.get(1).getValues().get(2).
        int tag = (int) group.getTag();
        Logger.log("popup", "onCheckedChanged tag = " + tag + "....checkId = " + checkedId);
        HashMap<String, String> map = selectedValues.get(tag);
        String s = standards.get(tag).getValues().get(checkedId);
        map.put("value", s);
        selectedValues.set(tag, map);
        Logger.log("popup", "onCheckedChanged value = " + String.valueOf(selectedValues.get(tag)));
    }
}
