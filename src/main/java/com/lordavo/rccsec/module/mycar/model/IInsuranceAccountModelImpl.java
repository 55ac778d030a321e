/*
 * Holds the quote form's choices as fields, which the dialogs, setCarInfo and updateOptions set.
 * Every change ends in calculate, which pushes all twelve row values to InsuranceView. Only
 * updateOptions submits: it sends the car details, the claim index and the first eleven values
 * through the API manager, and the reply becomes a toast.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.mycar.presenter.InsuranceView;

import java.util.Calendar;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

/**
 * Works out the insurance quote of the form: each premium is reported through
 * showInsuranceProgress with its row index (0 compulsory, 1 third party, 2 car loss, 3 theft,
 * 4 glass, 5 self-ignition, 6 no-deductible, 7 no-fault, 8 passenger, 9 scratch, 10 company
 * price, 11 market price). Saving the options sends the quote to the server.
 */
public class IInsuranceAccountModelImpl extends BaseComponent implements ApiCallback {
    /** Third-party liability premium by R.array.sanzexian index (5万 … 100万). */
    private static final float[] TPL_PREMIUMS = {673, 972, 1108, 1204, 1359, 1631, 2124};
    /** Scratch premium by R.array.huahenxian index; 0 is not insured. */
    private static final float[] SCRATCH_PREMIUMS = {0, 400, 570, 760, 1140};
    /** Commercial discount by R.array.claimst index (claims of the last year). */
    private static final float[] CLAIM_FACTORS = {0.85f, 1.0f, 1.25f, 1.5f};

    /**
     * Hosts the dialogs and the toasts.
     */
    private Activity activity;
    private InsuranceView view;

    /**
     * Only stored here, then sent with the quote.
     */
    private String brandSeries;
    /**
     * 0 when the typed price doesn't parse; the price-based parts of the premiums then become 0.
     */
    private float carPrice;
    private int carAge;
    /**
     * These indexes address the tables above directly, so claimIndex must stay below 4, tplIndex
     * below 7 and scratchIndex below 5.
     */
    private int claimIndex;
    /**
     * Defaults: person index 1, third-party index 6, glass index 2 and scratch index 2, so a fresh
     * quote already includes these covers.
     */
    private int personIndex = 1;
    private int seatIndex;
    private int tplIndex = 6;
    private int glassIndex = 2;
    private int scratchIndex = 2;
    private boolean selfIgnition;
    private boolean carLoss;
    private boolean theft;
    private boolean noDeductible;
    private boolean noFault;

    public IInsuranceAccountModelImpl(Activity activity, InsuranceView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * A new price or brand: a price above 0 unlocks the car loss, self-ignition and no-fault
     * options, then the quote is worked out again.
     */
    public void setCarInfo(String price, String brandSeries) {
        this.brandSeries = brandSeries;
        try {
            // Any text that Float.parseFloat rejects, an empty field included, counts as price 0.
            carPrice = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            carPrice = 0;
        }
        // A price of 0 or less leaves the option states as they are.
        if (carPrice > 0) {
            view.showInsuranceStatus(0);
            view.showInsuranceStatus(3);
            view.showInsuranceStatus(4);
        }
        calculate();
    }

    /**
     * One choice out of the array; which is the item checked first. The claim row shows its
     * choice through showInsuranceCode, the others change the quote.
     */
    public void showSingleChoiceDialog(String title, final int arrayId, int which) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(arrayId, which, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        dialog.dismiss();
                        // arrayId decides which field receives the chosen index. An array not
                        // listed here changes nothing, but the quote is still worked out again.
                        if (arrayId == R.array.claimst) {
                            claimIndex = index;
                            view.showInsuranceCode(index);
                        } else if (arrayId == R.array.mannum) {
                            personIndex = index;
                        } else if (arrayId == R.array.seatnum) {
                            seatIndex = index;
                        } else if (arrayId == R.array.sanzexian) {
                            tplIndex = index;
                        } else if (arrayId == R.array.bolixian) {
                            glassIndex = index;
                        } else if (arrayId == R.array.huahenxian) {
                            scratchIndex = index;
                        }
                        calculate();
                    }
                }).show();
    }

    /**
     * The first registration date gives the car's age; a car under one year old has no claim
     * history, so the claim row is closed with "新车".
     */
    public void showDatePickerDialog() {
        // Taken when the dialog opens; it also gives the dialog its starting date.
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar registered = Calendar.getInstance();
                registered.set(year, month, day);
                // Age in whole years is the year difference, less one when this year's anniversary
                // is still ahead. Example: a car registered three calendar years back, on a later
                // day of the year than today, gives 3 - 1 = 2.
                carAge = now.get(Calendar.YEAR) - year;
                registered.add(Calendar.YEAR, carAge);
                if (registered.after(now)) {
                    carAge--;
                }
                // DatePicker months start at 0, hence month + 1 in the shown date.
                view.showInsuranceInfo(String.format("%d-%02d-%02d", year, month + 1, day));
                // A future date gives a negative age and is also treated as new. claimIndex 0
                // selects the first claim factor.
                if (carAge < 1) {
                    claimIndex = 0;
                    view.showInsuranceError("新车");
                }
                calculate();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Takes the five option switches and the typed price, works out the quote and sends it.
     */
    public void updateOptions(boolean selfIgnition, boolean carLoss, boolean theft, boolean noDeductible,
                              boolean noFault, String price) {
        this.selfIgnition = selfIgnition;
        this.carLoss = carLoss;
        this.theft = theft;
        this.noDeductible = noDeductible;
        this.noFault = noFault;
        // setCarInfo already runs calculate once; the second run returns the array that is sent.
        setCarInfo(price, brandSeries);
        float[] p = calculate();
        // p[11], the total without the claim factor, is not sent, and null is passed after p[10].
        apiManager.submitInsuranceIntent(brandSeries, carPrice, carAge, claimIndex, p[0], p[1], p[2], p[3], p[4], p[5],
                p[6], p[7], p[8], p[9], p[10], null, this);
    }

    /**
     * Premiums in row order, each shown on its row; theft and no-deductible need car loss.
     */
    private float[] calculate() {
        // Example with price 100000, car loss only, seat index 0, claim index 0 and the default
        // indexes: p0 950, p1 2124, p2 459 + 1088 = 1547, p4 310, p8 100, p9 570. The commercial
        // sum is 4651, so p10 = 950 + round(4651 × 0.85) = 4903 and p11 = 950 + 4651 = 5601.
        float[] p = new float[12];
        // The compulsory premium depends only on whether seatIndex is 0.
        p[0] = seatIndex == 0 ? 950 : 1100;
        p[1] = TPL_PREMIUMS[tplIndex];
        p[2] = carLoss ? 459 + carPrice * 0.01088f : 0;
        p[3] = carLoss && theft ? 120 + carPrice * 0.0049f : 0;
        // Glass index 0 means no cover, 1 takes the lower rate and any higher index the higher
        // rate.
        p[4] = glassIndex == 0 ? 0 : carPrice * (glassIndex == 1 ? 0.0019f : 0.0031f);
        p[5] = selfIgnition ? carPrice * 0.0015f : 0;
        // No-deductible is 20% of the third-party and car loss premiums as they stand before
        // rounding. No-fault below takes 20% of the third-party premium alone.
        p[6] = carLoss && noDeductible ? (p[1] + p[2]) * 0.2f : 0;
        p[7] = noFault ? p[1] * 0.2f : 0;
        // Person index i costs 50 × (i + 1); the default index 1 gives 100.
        p[8] = 50f * (personIndex + 1);
        p[9] = SCRATCH_PREMIUMS[scratchIndex];
        float commercial = 0;
        // Rows 1 to 9 are rounded to whole numbers and then summed. Row 0 stays out of this sum,
        // so the claim factor never touches it.
        for (int i = 1; i <= 9; i++) {
            p[i] = Math.round(p[i]);
            commercial += p[i];
        }
        // Row 10 applies the claim factor to the commercial sum only and rounds the result. Row 11
        // is the same sum without the factor.
        p[10] = p[0] + Math.round(commercial * CLAIM_FACTORS[claimIndex]);
        p[11] = p[0] + commercial;
        // Every row, the two totals included, is pushed to the view on each run.
        for (int i = 0; i < p.length; i++) {
            view.showInsuranceProgress(p[i], i);
        }
        return p;
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        // The toast is the only outcome of a successful reply; the result is not read.
        Toast.makeText(activity, "报价已提交", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Map<String, String> params, ApiException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
