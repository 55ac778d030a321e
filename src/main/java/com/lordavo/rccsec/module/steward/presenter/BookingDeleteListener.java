/*
 * An implementation learns only whether the operation worked, never why it failed.
 */
package com.lordavo.rccsec.module.steward.presenter;

/**
 * Two outcome callbacks, success and failure, with no payload.
 */
public interface BookingDeleteListener {
    void onBookingDeleteFailed();
    void onBookingDeleted();
}
