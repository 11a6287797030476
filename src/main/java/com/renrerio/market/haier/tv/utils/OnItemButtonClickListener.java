/*
 * Callbacks reporting, by item position, a checkbox change or a clear, update or download button
 * press.
 */
package com.renrerio.market.haier.tv.utils;

public interface OnItemButtonClickListener {
    void onCheckboxClick(int position, boolean isChecked);
    void onClearButtonClick(int position);
    void onUpdateButtonClick(int position);
    void onDownloadButtonClick(int position);
}
