/*
 * Builds the pick lists for the camera's ISO lowest, ISO highest and shutter-speed maximum limits,
 * and hands the list that matches the chosen settings key to a ParameterLimitAdapter.
 * loadParameters first records the key. initLists then resets the three lists and the three
 * current-value beans. Next it walks ParameterManager's parameters: entries whose option key
 * contains "Support" add their supported values as rows, and the rest set a current value.
 * notifyAdapter finally gives the adapter one list together with its current bean. selectedKey
 * must be set before initLists runs, because initLists dereferences it without a null check.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import app.lifecycle.ParameterManager;
import app.viewmodel.BaseViewModel;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.ui.adapter.ParameterLimitAdapter;
import com.sydalix.obsidianpro.ui.bean.ParameterLimitBean;

import java.util.ArrayList;
import java.util.List;

public class CameraParameterViewModel extends BaseViewModel {
    private static final String TAG = "com.sydalix.obsidianpro.viewmodel.home.h0";
    /**
     * Set by loadParameters; iso_min_limit, iso_max_limit or shutter_max_limit picks which list is
     * shown.
     */
    private String selectedKey;
    private ParameterLimitAdapter adapter;
    private List<ParameterLimitBean> isoLowestItems;
    private List<ParameterLimitBean> isoHighestItems;
    private List<ParameterLimitBean> shutterSpeedItems;
    private ParameterLimitBean isoLowestItem;
    private ParameterLimitBean isoHighestItem;
    private ParameterLimitBean shutterSpeedItem;

    /**
     * Starts true and is changed only by initLists; a key other than the three known ones leaves
     * the previous mode in place.
     */
    private boolean isIsoMode = true;

    /**
     * Turns each supported value of a Support parameter into a row of the matching list. The lists
     * must already exist, which holds because this is reached only after initLists.
     */
    private void addSupportValues(ItemParameterBean item, String optionKey) {
        String[] values = item.getSupportList();

        if (values == null || values.length <= 0) {
            return;
        }

        for (String value : values) {
            byte type = -1;

            // The hash switch only narrows the key and equals confirms it; an unmatched key keeps
            // type -1, so the value is dropped. The key is classified again for every value, with
            // the same result each time.
            switch (optionKey.hashCode()) {
                case -1294262068:
                    if (optionKey.equals("_isoLowestLimitSupport")) {
                        type = 0;
                    }
                    break;
                case -1901768526:
                    if (optionKey.equals("_isoHighestLimitSupport")) {
                        type = 1;
                    }
                    break;
                case -184547425:
                    if (optionKey.equals("_shutterSpeedMaxLimitSupport")) {
                        type = 2;
                    }
                    break;
            }

            switch (type) {
                case 2:
                    this.shutterSpeedItems.add(new ParameterLimitBean("_shutterSpeedMaxLimit", "", value));
                    break;
                case 1:
                    this.isoHighestItems.add(new ParameterLimitBean("_isoHighestLimit", "", value));
                    break;
                case 0:
                    // ISO presets 21 to 23 are not offered as a lowest limit
                    if (value.equals(PresetTable.aIsoInSetting[21]) || value.equals(PresetTable.aIsoInSetting[22]) || value.equals(PresetTable.aIsoInSetting[23])) {
                        LogU.i("support:" + value);
                        break;
                    }
                    this.isoLowestItems.add(new ParameterLimitBean("_isoLowestLimit", "", value));
                    break;
            }
        }
    }

    /**
     * After a load this check always passes, because initLists creates the adapter through
     * getAdapter.
     */
    private void notifyAdapter() {
        if (this.adapter == null) return;

        if (this.isIsoMode) {
            // In ISO mode the lowest list appears only for iso_min_limit; any other key,
            // iso_max_limit included, shows the highest list.
            if (isIsoMinSelected()) {
                this.adapter.setDataWithSelection(this.isoLowestItems, this.isoLowestItem);
            } else {
                this.adapter.setDataWithSelection(this.isoHighestItems, this.isoHighestItem);
            }
        } else {
            this.adapter.setDataWithSelection(this.shutterSpeedItems, this.shutterSpeedItem);
        }
    }

    /**
     * A null list from ParameterManager leaves the lists empty and skips notifyAdapter entirely.
     */
    private void updateCameraParameters() {
        List<ItemParameterBean> itemParameterBeans = ParameterManager.getInstance().getParameters();

        if (itemParameterBeans != null) {
            for (ItemParameterBean item : itemParameterBeans) {
                LogU.i(TAG, "ItemParameterBean=" + item.toString());

                String optionKey = item.getOptionKey();

                // Example: "_isoLowestLimitSupport" contains "Support" and fills isoLowestItems,
                // while "_isoLowestLimit" sets isoLowestItem's current value. Their order in the
                // list does not matter, because the adapter is updated only after the loop.
                if (optionKey.contains("Support")) {
                    addSupportValues(item, optionKey);

                } else {
                    applyParameterValue(item, optionKey);
                }
            }
            notifyAdapter();
        }
    }

    public void loadParameters(String selectedKey) {
        this.selectedKey = selectedKey;

        // initLists empties the lists, so a second load (a recreated screen) lists each value once.
        initLists();
        updateCameraParameters();
    }

    /**
     * Creates the adapter lazily with an empty list, so a screen can bind it before any load;
     * later loads replace its data through setDataWithSelection.
     */
    public ParameterLimitAdapter getAdapter() {
        if (this.adapter == null) {
            List<ParameterLimitBean> items = new ArrayList<>();
            this.adapter = new ParameterLimitAdapter(items);
        }

        return this.adapter;
    }

    /**
     * Lists are created once, then reused and cleared. The current-value beans are replaced with
     * new ones holding empty values, so a previous load's current values do not carry over.
     */
    private void initLists() {
        if (this.isoLowestItems == null) {
            this.isoLowestItems = new ArrayList();
        }
        if (this.isoHighestItems == null) {
            this.isoHighestItems = new ArrayList();
        }
        if (this.shutterSpeedItems == null) {
            this.shutterSpeedItems = new ArrayList();
        }
        this.isoLowestItems.clear();
        this.isoHighestItems.clear();
        this.shutterSpeedItems.clear();

        this.isoLowestItem = new ParameterLimitBean("_isoLowestLimit", "", "");
        this.isoHighestItem = new ParameterLimitBean("_isoHighestLimit", "", "");
        this.shutterSpeedItem = new ParameterLimitBean("_shutterSpeedMaxLimit", "", "");

        // Example: iso_min_limit or iso_max_limit sets ISO mode, and shutter_max_limit clears it.
        if (!this.selectedKey.equals("iso_max_limit") && !this.selectedKey.equals("iso_min_limit")) {
            if (this.selectedKey.equals("shutter_max_limit")) {
                this.isIsoMode = false;
            }
        } else {
            this.isIsoMode = true;
        }

        getAdapter();
    }

    private boolean isIsoMinSelected() {
        return this.selectedKey != null && this.selectedKey.equals("iso_min_limit");
    }

    /**
     * Copies a parameter's value into the bean for the same limit, using the same hash-then-equals
     * match as addSupportValues; unknown keys are ignored.
     */
    private void applyParameterValue(ItemParameterBean item, String optionKey) {
        byte type = -1;
        switch (optionKey.hashCode()) {
            case -1136356259:
                if (optionKey.equals("_isoHighestLimit")) {
                    type = 1;
                }
                break;
            case -1056956912:
                if (optionKey.equals("_shutterSpeedMaxLimit")) {
                    type = 2;
                }
                break;
            case 208227715:
                if (optionKey.equals("_isoLowestLimit")) {
                    type = 0;
                }
                break;
        }
        switch (type) {
            case 2:
                this.shutterSpeedItem.setCurrentValue(item.getValue());
                break;
            case 1:
                this.isoHighestItem.setCurrentValue(item.getValue());
                break;
            case 0:
                this.isoLowestItem.setCurrentValue(item.getValue());
                break;
        }
    }
}
