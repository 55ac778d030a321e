/*
 * Routes brand-list requests from the screen to CarBrandModel and forwards the model's answers to
 * an attached BrandView. The presenter passes itself to the model as its CarBrandView listener, so
 * results come back through the four overridden methods. Each of those methods does nothing while
 * no view is attached.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarBrandLogo;
import com.lordavo.rccsec.module.mycar.model.CarBrandModel;
import com.lordavo.rccsec.module.mycar.view.BrandView;

import java.util.ArrayList;
import java.util.List;

public class BrandPresenter extends BasePresenter<BrandView> implements CarBrandView{

    private CarBrandModel brandModel;

    public BrandPresenter(Context context){
        // Passing this lets the model report back through the CarBrandView methods below; the
        // model exists from construction, so loads and searches can be called at once.
        brandModel = new CarBrandModel(context, this);
    }

    public void loadBrands(){
        brandModel.loadBrands();
    }

    public void searchBrand(String letters){
        brandModel.selectBrand(letters);
    }

    public void selectBrand(int position){
        brandModel.onItemClick(position);
    }

    @Override
    public void showBrands(List<CarBrandLogo> brands, ArrayList<String> letters) {
        if(getView()!=null&&isViewAttached()){
            getView().showBrands(brands, letters);
        }
    }

    @Override
    public void showBrandDetail(String brand,int position) {
        if(getView()!=null&&isViewAttached()){
            getView().showBrandStatus(brand, position);
        }
    }

    /**
     * showEmpty hides the loading indicator and finish shows it, so the order in which the model
     * calls these two decides what the user sees.
     */
    @Override
    public void showEmpty() {
        if(getView()!=null&&isViewAttached()){
            getView().hideBrandLoading();
        }
    }

    @Override
    public void finish() {
        if(getView()!=null&&isViewAttached()){
            getView().showBrandLoading();
        }
    }
}
