/*
 * Connects a GaugeView screen to IInsuranceAccountModelImpl: the four public methods pass user
 * actions straight to the model, which reports back through the InsuranceView callbacks. Each
 * callback is forwarded only while a view is attached. Callback names do not match the view
 * methods they reach; for example, showInsuranceError passes its string to showVin and
 * showInsuranceStatus passes its int to showMileage. Trace this mapping before changing either
 * side.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.app.Activity;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.IInsuranceAccountModelImpl;
import com.lordavo.rccsec.module.mycar.view.GaugeView;

public class InsurancePresenter extends BasePresenter<GaugeView> implements InsuranceView {

    private IInsuranceAccountModelImpl insuranceModel;

    public InsurancePresenter(Activity activity){
        insuranceModel = new IInsuranceAccountModelImpl(activity, this);
    }

    public void queryInsurance(String brand, String model){
        insuranceModel.setCarInfo(brand, model);
    }

    public void updateInsurance(String text, int age, int level){
        insuranceModel.showSingleChoiceDialog(text, age, level);
    }

    public void cancelInsurance(){
        insuranceModel.showDatePickerDialog();
    }

    /**
     * The five flags and the date go to the model in the same order, so swapping two booleans
     * would still compile.
     */
    public void saveInsurance(boolean addAge, boolean addLevel, boolean addBrand, boolean addSeries, boolean addDefault, String date){
        insuranceModel.updateOptions(addAge, addLevel, addBrand, addSeries, addDefault, date);
    }

    @Override
    public void showInsuranceCode(int code) {
        if(getView()!=null&&isViewAttached()){
            getView().showScore(code);
        }
    }

    @Override
    public void showInsuranceProgress(float probability, int cost) {
        if(getView()!=null&&isViewAttached()){
            getView().updateGauge(probability, cost);
        }
    }

    @Override
    public void showInsuranceError(String vin) {
        if(getView()!=null&&isViewAttached()){
            getView().showVin(vin);
        }
    }

    @Override
    public void showInsuranceStatus(int score) {
        if(getView()!=null&&isViewAttached()){
            getView().showMileage(score);
        }
    }

    @Override
    public void showInsuranceInfo(String vin) {
        if(getView()!=null&&isViewAttached()){
            getView().showPlate(vin);
        }
    }
}
