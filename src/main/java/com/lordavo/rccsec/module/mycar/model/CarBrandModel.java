/*
 * Loads the car brand list through apiManager, keeps each brand's begin letter, and turns user
 * actions into view calls. loadBrands starts the request. onSuccess stores the brands and builds
 * mInitial in the same order, so index i of mInitial belongs to brand i, then gives both lists to
 * the view. selectBrand and onItemClick both index into the lists from the last successful load.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarBrandLogo;
import com.lordavo.rccsec.module.mycar.presenter.CarBrandView;
import com.lordavo.rccsec.module.mycar.ui.CarSeriesActivity;

import api.ApiCallback;
import api.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarBrandModel extends BaseComponent implements ApiCallback
{
    /**
     * Begin letters, one per brand at the same index; null until a load returns a non-empty list.
     */
    private ArrayList<String> mInitial;
    private CarBrandView view;
    private Context context;
    private List<CarBrandLogo> brands;

    public CarBrandModel(Context context, CarBrandView view)
    {
        this.context = context;
        this.view = view;
    }

    public void selectBrand(String s)
    {
        if (!"".equals(s) && s != null)
        {
            int i = indexOfBrand(s);
            view.showBrandDetail(s, i);
        }
    }

    /**
     * Returns the first index whose trimmed letter equals s, or 0 when nothing matches or no list
     * exists yet; e.g. letters [A, A, B] with "B" give 2, and "C" gives 0.
     */
    public int indexOfBrand(String s)
    {
        int sum = 0;
        if (mInitial != null)
        {
            for (int i = 0; i < mInitial.size(); i++)
            {
                String test = mInitial.get(i).toString().trim();
                if(!"".equals(test) && test != null && test.equals(s)) return i;
            }
        }
        return sum;
    }

    /**
     * Sends the brand name and id at position to CarSeriesActivity and closes this view; position
     * indexes brands, so a load must have finished first.
     */
    public void onItemClick(int position)
    {
        Bundle bundle = new Bundle();
        bundle.putString("brand", brands.get(position).getBrandName());
        bundle.putInt("brandId", brands.get(position).getBrandId());
        Intent intent = new Intent(context, CarSeriesActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        view.finish();
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result)
    {
        if (result != null){
            brands = (ArrayList<CarBrandLogo>) result;
            // For an empty list mInitial is not rebuilt, so the view gets the letters from an
            // earlier load, or null.
            if (brands.size() > 0)
            {
                mInitial = new ArrayList<>();
                for (int i=0; i < brands.size(); i++)
                {
                    mInitial.add(brands.get(i).getBeginLetter());
                }
            }
            view.showBrands(brands, mInitial);
        }
    }
    
    @Override
    public void onFailure(Map<String, String> params, ApiException ex)
    {
    	view.showEmpty();
    }

    public void loadBrands()
    {
        apiManager.getCarBrandList(null, this);
    }
}
