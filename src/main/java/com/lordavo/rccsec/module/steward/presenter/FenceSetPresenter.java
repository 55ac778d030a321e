/*
 * Presenter with no members of its own, using only BasePresenter as a raw type.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;

public class FenceSetPresenter extends BasePresenter {
}
