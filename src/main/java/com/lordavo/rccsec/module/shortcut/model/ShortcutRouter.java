/*
 * Maps a two-level index, a type and a position, to a screen class and hands it to the
 * ActivityOpener given at construction. Type 1 covers positions 0 to 6, type 2 covers 0 to 7, and
 * type 3 covers 0 to 5. Any other type, or a position outside its type's range, yields no class,
 * and the opener is not called, so unknown entries are silently ignored. The tables here are
 * separate from ShortcutModel.openPage, which maps single positions to some of the same classes.
 */
package com.lordavo.rccsec.module.shortcut.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.application.ui.AlarmMessageActivity;
import com.lordavo.rccsec.module.application.ui.AroundSearchActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorActivity;
import com.lordavo.rccsec.module.application.ui.NavigationActivity;
import com.lordavo.rccsec.module.application.ui.TrafficStatusActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainActivity;
import com.lordavo.rccsec.module.homepage.ui.DVRActivity;
import com.lordavo.rccsec.module.mycar.ui.DriveReviewActivity;
import com.lordavo.rccsec.module.mycar.ui.InsuranceAccountActivity;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceCycleActivity;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceModeActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageSearchActivity;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;
import com.lordavo.rccsec.module.mycar.ui.RealTimeCarStatusActivity;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;
import com.lordavo.rccsec.module.steward.ui.AccidentDisposeActivity;
import com.lordavo.rccsec.module.steward.ui.CarBusinessActivity;
import com.lordavo.rccsec.module.steward.ui.FourSStewardActivity;
import com.lordavo.rccsec.module.steward.ui.MessageBoardActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.module.steward.ui.TirePressureMatchActivity;


public class ShortcutRouter extends BaseComponent {

    /**
     * Receives the chosen class. ShortcutRoutePresenter passes itself here.
     */
    private ActivityOpener opener;

    public ShortcutRouter(ActivityOpener listener) {
        this.opener = listener;
    }

    /**
     * The outer switch picks the group by type and the inner switch picks the entry by position.
     * For example, type 2 with position 4 selects MaintenanceModeActivity, while type 2 with
     * position 8 matches no case and leaves activityClass null.
     */
    public void routeToActivity(int type, int position) {
        Class<?> activityClass = null;
        switch (type) {
            // Type 1 has seven entries, at positions 0 to 6.
            case 1:
                switch (position) {
                    case 0:
                        activityClass = NavigationActivity.class;
                        break;
                    case 1:
                        activityClass = ServiceCenterActivity.class;
                        break;
                    case 2:
                        activityClass = AlarmMessageActivity.class;
                        break;
                    case 3:
                        activityClass = DrivingBehaviorActivity.class;
                        break;
                    case 4:
                        activityClass = AroundSearchActivity.class;
                        break;
                    case 5:
                        activityClass = TrafficStatusActivity.class;
                        break;
                    case 6:
                        activityClass = DigitKeyMainActivity.class;
                        break;
                }
                // Each inner switch needs this break. Without it, control would fall into the next
                // type's switch and overwrite the choice: type 1 with position 0 would end on
                // SafeGuardActivity.
                break;
            // Type 2 has eight entries, at positions 0 to 7.
            case 2:
                switch (position) {
                    case 0:
                        activityClass = SafeGuardActivity.class;
                        break;
                    case 1:
                        activityClass = MyLoveCarActivity.class;
                        break;
                    case 2:
                        activityClass = RealTimeCarStatusActivity.class;
                        break;
                    case 3:
                        activityClass = InsuranceAccountActivity.class;
                        break;
                    case 4:
                        activityClass = MaintenanceModeActivity.class;
                        break;
                    case 5:
                        activityClass = MessageSearchActivity.class;
                        break;
                    case 6:
                        activityClass = MaintenanceCycleActivity.class;
                        break;
                    case 7:
                        activityClass = DriveReviewActivity.class;
                        break;
                }
                break;
            // Type 3 has six entries, at positions 0 to 5.
            case 3:
                switch (position) {
                    case 0:
                        activityClass = AccidentDisposeActivity.class;
                        break;
                    case 1:
                        activityClass = FourSStewardActivity.class;
                        break;
                    case 2:
                        activityClass = MessageBoardActivity.class;
                        break;
                    case 3:
                        activityClass = CarBusinessActivity.class;
                        break;
                    case 4:
                        activityClass = TirePressureMatchActivity.class;
                        break;
                    case 5:
                        activityClass = DVRActivity.class;
                        break;
                }
                break;
        }
        // Null here means the pair matched no case, and the opener is then not called.
        if (activityClass != null) {
            opener.openActivity(activityClass);
        }
    }
}
