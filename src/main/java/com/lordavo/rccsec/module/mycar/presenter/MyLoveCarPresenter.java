/*
 * Has no members of its own and extends the raw BasePresenter type.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;

public class MyLoveCarPresenter extends BasePresenter {
}
