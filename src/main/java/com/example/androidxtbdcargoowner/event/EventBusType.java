/*
 * Empty class that declares no fields or methods and holds no state.
 */
package com.example.androidxtbdcargoowner.event;

public class EventBusType {
}
