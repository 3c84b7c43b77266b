/*
 * Pairs the parameter string used in settings with the text shown for it in the preview. Both
 * fields are public, start null and are printed by toString.
 */
package app.model;

/**
 * 每个Item记录了对应的UI和parameter
 * */
public class ItemParameterInfo {
    public String mParameterInSetting = null;
    public String mUiStringInPreview = null;

    @Override
    public String toString() {
        return "ItemParameterInfo{" +
                "parameterInSetting='" + mParameterInSetting + '\'' +
                ", uiStringInPreview='" + mUiStringInPreview + '\'' +
                '}';
    }
}
