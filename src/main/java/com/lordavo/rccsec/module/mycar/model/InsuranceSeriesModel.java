/*
 * Loads the car series of one brand and gives them to the view, each with a display type name.
 * Picking a series opens InsuranceAccountActivity with the brand and the series name. loadSeries
 * stores brandName before the request, because onSuccess and onItemClick both use it. onItemClick
 * indexes the list from the last successful load.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.content.Context;
import android.content.Intent;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarSeries;
import com.lordavo.rccsec.module.mycar.presenter.CarSeriesView;
import com.lordavo.rccsec.module.mycar.ui.InsuranceAccountActivity;

import api.ApiCallback;
import api.ApiException;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InsuranceSeriesModel extends BaseComponent implements ApiCallback
{
    private CarSeriesView view;
    private Context context;
    private String brandName;
    private List<CarSeries> series;
    private ArrayList<String> typeNames;

    public InsuranceSeriesModel(Context context, CarSeriesView view)
    {
        this.context = context;
        this.view = view;
    }

    public void loadSeries(int brandId, String brandName)
    {
        this.brandName = brandName;
        apiManager.getCarSeries(brandId, null, this);
    }

    public void onItemClick(int position)
    {
        Intent intent = new Intent(context, InsuranceAccountActivity.class);
        intent.putExtra("brand", brandName);
        intent.putExtra("seriesName", series.get(position).getSeriesName());
        // CLEAR_TOP together with SINGLE_TOP reuses an InsuranceAccountActivity already in the
        // task and removes the screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        view.finish();
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result)
    {
        if (result != null){
            series = (ArrayList<CarSeries>) result;
            if (series.size() > 0)
            {
                typeNames = new ArrayList<>();
                for (int i = 0; i < series.size(); i++)
                {
                    // A series with no type name is labeled with the brand name, so typeNames
                    // always matches series in size and order.
                    if (StringUtils.isEmpty(series.get(i).getTypeName()))
                   {
                       typeNames.add(brandName);
                   } else {
                       typeNames.add(series.get(i).getTypeName());
                   }
                }
                // A null or empty result calls neither showSeries nor showEmpty, so the view is
                // left as it was.
                view.showSeries(series, typeNames);
            }
        }
    }
    
    @Override
    public void onFailure(Map<String, String> params, ApiException ex)
    {
    	view.showEmpty();
    }
}
