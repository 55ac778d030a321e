/*
 * Shows a two-level expandable list whose groups and children are both GoodsBrand objects, filled
 * either from brand data or, via onCityListLoaded, from provinces and their cities. For brands,
 * the top level loads once, and each group's children are fetched on first expand and cached in
 * mBrands by group position. The adapter sees only groups and one child list, mSelectedBrands,
 * which is refilled for whichever group opens, so at most one group is expanded at a time. The
 * activity_id extra chooses the title and where a child click leads.
 */
package com.lordavo.rccsec.module.application.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CarBrandAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.GoodsBrand;
import com.lordavo.rccsec.module.presenter.GoodsBrandPresenter;
import com.lordavo.rccsec.module.view.CityBrandView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城品牌及分类的二级列表
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_mall_car_brand,
        toolbarTitle = R.string.car_type
)
public class MallCarBrandActivity extends BaseActivity<CityBrandView, GoodsBrandPresenter> implements CityBrandView {

    @BindView(R.id.car_brand_list)
    ExpandableListView mCarBrandList;

    private CarBrandAdapter carBrandAdapter;

    /**
     * Per-group child cache, indexed like groups; an empty inner list means that group's children
     * have not been fetched yet.
     */
    private List<List<GoodsBrand>> mBrands = new ArrayList<>();
    private List<GoodsBrand> mSelectedBrands = new ArrayList<>();
    private List<GoodsBrand> groups = new ArrayList<>();

    /**
     * The first onBrandsLoaded call fills the group level; every later call is treated as the
     * child list of selectedGroup.
     */
    private boolean firstLoad = true;
    private int selectedGroup;
    private int activityId;

    /**
     * The initial request passes -1 as the parent id and uses activityId, which initView reads
     * from the intent.
     */
    @Override
    protected void initData() {
        //获取品牌信息
        presenter.loadGoodsBrands(activityId,-1);

        //展开或折叠品牌大项
        mCarBrandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                if(mCarBrandList.isGroupExpanded(i)){
                    mCarBrandList.collapseGroup(i);
                    carBrandAdapter.notifyDataSetChanged();
                }else {
                    //如果还没有请求过二级列表
                    if(mBrands.get(i).size() == 0){
                        // Children are fetched only once per group; the answer arrives in
                        // onBrandsLoaded, which expands the group at that point.
                        presenter.loadGoodsBrands(activityId,groups.get(i).getId());
                    }else {
                        showChildren(mBrands.get(i),i);
                    }
                    // Set before the answer returns, because onBrandsLoaded appends to mBrands at
                    // this index.
                    selectedGroup = i;
                }
                // Returning true consumes the click, so ExpandableListView does not also toggle
                // the group on its own.
                return true;
            }
        });

        //根据activityId决定子项点击后的跳转页面
        mCarBrandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Bundle bundle = new Bundle();
                // mSelectedBrands holds only the open group's children, so the child position
                // alone picks the item.
                if (activityId == 0) {
                    bundle.putString("url",mSelectedBrands.get(i1).getIcon_url());
                    bundle.putString("title",getString(R.string.illegalsearch));
                    launchActivity(MallLegendStarActivity.class, bundle);
                } else {
                    bundle.putInt("activity_id",activityId);
                    bundle.putInt("goods_id",mSelectedBrands.get(i1).getId());
                    bundle.putString("sort_condition",mSelectedBrands.get(i1).getName());
                    launchActivity(MallSearchShowActivity.class, bundle);
                    // The search path closes this screen after launching; the activityId 0 path
                    // leaves it on the back stack.
                    finish();
                }

                return true;
            }
        });
    }

    /**
     * 先折叠所有分组，再展开指定分组
     * @param childItems 该分组的子项列表
     * @param groupPosition 要展开的分组
     */
    private void showChildren(List<GoodsBrand> childItems,int groupPosition){
        // Every group is collapsed first because all groups share mSelectedBrands as their child
        // list.
        for(int i = 0 ; i < groups.size() ; i ++){
            mCarBrandList.collapseGroup(i);
        }
        mSelectedBrands.clear();
        mSelectedBrands.addAll(childItems);
        mCarBrandList.expandGroup(groupPosition);
        carBrandAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        carBrandAdapter = new CarBrandAdapter(this,groups,mSelectedBrands);
        mCarBrandList.setAdapter(carBrandAdapter);

        //根据不同的标识设置标题
        activityId = getIntent().getIntExtra("activity_id",0);
        // An activity_id of 0, which is also the default when the extra is missing, selects the
        // city list; values outside 1–4 keep the title from the annotation.
        if(activityId != 0){
            switch (activityId){
                case 1:
                    setToolbarTitle(getString(R.string.car_type));
                    break;
                case 2:
                    setToolbarTitle(getString(R.string.goods_type));
                    break;
                case 3:
                    setToolbarTitle(getString(R.string.delivery_city));
                    break;
                case 4:
                    setToolbarTitle(getString(R.string.brand));
                    break;
            }
        }else {
            //设置归属城市要显示的列表信息
            setToolbarTitle(getString(R.string.belong_to_city));
        }
    }

    @Override
    protected GoodsBrandPresenter createPresenter() {
        return new GoodsBrandPresenter();
    }

    @Override
    public void onCityListLoaded(List<Cities> citys) {
        // Both levels are built at once here, so every group has its children cached and a group
        // click goes straight to showChildren.
        groups.clear();
        mBrands.clear();
        for(int i = 0;i < citys.size(); i ++){
            GoodsBrand group = new GoodsBrand();
            group.setName(citys.get(i).getProvinces());
            groups.add(group);
            mBrands.add(new ArrayList<GoodsBrand>());
            for(int j = 0; j < citys.get(i).getCity().size(); j ++){
                GoodsBrand child = new GoodsBrand();
                child.setName(citys.get(i).getCity().get(j).getCity_name());
                child.setId(citys.get(i).getCity().get(j).getClassno());
                // Only the activityId 0 path stores the city URL, which a child click passes on as
                // "url".
                if(activityId == 0){
                    child.setIcon_url(citys.get(i).getCity().get(j).getUrl());
                }
                mBrands.get(i).add(child);
            }
        }
        carBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBrandsLoaded(List<GoodsBrand> brands) {
        //第一次加载，只初始化第一层的ExpandableList结构
        if(firstLoad){
            groups.addAll(brands);
            for(int i = 0 ; i <brands.size(); i ++){
                mBrands.add(new ArrayList<GoodsBrand>());
            }
            carBrandAdapter.notifyDataSetChanged();
            firstLoad = false;
        }else {//第二个以上才会执行
            // The batch is cached for the group, then shown as the open group's children.
            mBrands.get(selectedGroup).addAll(brands);
            showChildren(brands,selectedGroup);
        }
    }
}
