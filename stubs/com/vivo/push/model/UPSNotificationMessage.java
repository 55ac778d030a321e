// Stands in for the vivo push SDK (com.vivo.push.model.UPSNotificationMessage): a notification
// message; the app reads none of its content.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
