/*
 * Converts the option object in a getOptions reply into ItemParameterBean entries and passes them
 * to the command callback. Keys containing "Support" carry a string array of choices and a null
 * value; all other keys carry their value as text.
 */
package com.sydalix.camera.osc.setting;

import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.common.util.StringUtil;
import com.sydalix.common.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GetOptionsResponse implements IResponseProcessor {
    @Override
    public boolean handleResponse(Object object, Command command) {
        if (object != null && object instanceof JSONObject) {
            JSONObject dataObj = (JSONObject) object;
            if (dataObj != null) {
                Iterator<String> iterator = dataObj.keys();
                List<ItemParameterBean> parameterList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    ItemParameterBean bean = null;
                    if (key != null) {
                        // This is a case-sensitive substring test, so "isoSupport" and
                        // "_shutterSpeedSupport" both match.
                        if (key.contains("Support")) {
                            bean = new ItemParameterBean(key, null);
                            bean.setSupportList(Util.JSONArrayToStringArray(dataObj.optJSONArray(key)));
                        } else {
                            // A JSON null becomes the text "null", and a nested object becomes its
                            // JSON text.
                            String param = String.valueOf(dataObj.opt(key));
                            if (key.equals(OptionKey.EXPOSURE_COMPENSATION)) {
                                param = StringUtil.roundToOneDecimal(param);
                            }
                            bean = new ItemParameterBean(key, param);
                        }
                    }
                    if (bean != null) {
                        parameterList.add(bean);
                    }
                }
                // An empty object produces no callback.
                if (parameterList.size() > 0 && command.getCommandCallBack() != null) {
                    command.getCommandCallBack().onResult(0, 0, parameterList);
                }
            }
        }
        // Always false, whether or not a result was delivered.
        return false;
    }
}
