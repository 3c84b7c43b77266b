package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DeviceInfoBinding;
import app.ui.binding.ParameterFragmentBinding;

import com.sydalix.obsidianpro.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A14: the parameter panel's groups, Av or M, and a changed value on the camera and the action bar. */
public class ParameterPanelTest extends PreviewTestBase {

    /** The group titles, each row bound as the list binds it: a row of a kind bound before is reused. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView groups) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) groups.getAdapter();
        List<String> titles = new ArrayList<>();
        Map<Integer, RecyclerView.ViewHolder> recycled = new HashMap<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = recycled.computeIfAbsent(adapter.getItemViewType(i), type -> adapter.createViewHolder(groups, type));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aChangedValueReachesTheCameraAndTheActionBar() {
        openPreview();
        DeviceInfoBinding actionBar = activity.getBinding().includeHeader;
        // the action bar shows the camera's values: auto exposure (Av) at ISO 100
        await(() -> "Av".equals(actionBar.titleText.getText().toString()) && "100".equals(actionBar.firmwareText.getText().toString()));
        tap(activity.getBinding().ivShare);
        ParameterFragmentBinding panel = parameterPanel();
        RecyclerView groups = panel.recyclerView;
        await(() -> titles(groups).equals(Arrays.asList("ISO", "EV", "Shutter", "Aperture", "Focus")));

        tapNeighbour(groups.getChildAt(0).findViewById(R.id.scroll_picker));
        await(() -> camera.lastOptionsSet() != null && camera.lastOptionsSet().has("iso"));
        assertEquals(200, camera.option("iso").getAsInt());
        await(() -> "200".equals(actionBar.firmwareText.getText().toString()));

        // M: the camera goes manual and the action bar shows its shutter speed
        tap(((ViewGroup) panel.tabLayout.getChildAt(0)).getChildAt(1));
        await(() -> "1".equals(camera.option("exposureProgram").getAsString()));
        assertEquals("M", actionBar.titleText.getText().toString());
        assertEquals("1/60", actionBar.macText.getText().toString());
        await(() -> titles(groups).equals(Arrays.asList("ISO", "Shutter", "Aperture", "Focus")));

        tap(panel.radioGroup.getChildAt(1));
        await(() -> titles(groups).equals(Arrays.asList("White balance", "Style", "CSC", "Self-Timer")));
        tap(panel.radioGroup.getChildAt(2));
        await(() -> titles(groups).equals(Arrays.asList("Resolution", "Frame rate", "Format")));
        assertEquals(View.VISIBLE, activity.getBinding().layoutBottom.getVisibility());
    }
}
