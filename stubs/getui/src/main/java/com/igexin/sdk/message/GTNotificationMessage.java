// Stands in for the Getui push SDK (com.igexin.sdk): a notification message (the app reads none of its fields).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
