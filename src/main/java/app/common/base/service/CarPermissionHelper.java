package app.common.base.service;

/**
 * Marks the screens that need the car's device permissions (location for the Wi-Fi scan).
 */
public interface CarPermissionHelper {
}
