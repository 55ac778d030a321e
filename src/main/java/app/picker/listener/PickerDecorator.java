/*
 * Empty interface with no methods; PickerConfig holds one in decorator.
 */
package app.picker.listener;

public interface PickerDecorator {
}
