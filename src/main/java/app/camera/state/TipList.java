/*
 * Keeps a list of notices shown in a ListView and ignores a notice whose label is already present.
 * A notice with a positive code removes itself: addItem posts a delayed message carrying its
 * label, and the handler passes that label to removeItem when the message arrives. Each change to
 * the list is followed by notifyDataSetChanged so the view redraws.
 */
package app.camera.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.sydalix.obsidianpro.ui.adapter.NoticeAdapter;
import com.sydalix.obsidianpro.ui.bean.ModeOption;

import java.util.ArrayList;
import java.util.List;

public class TipList {
    private ListView listView=null;
    private List<ModeOption> items=new ArrayList<ModeOption>();
    private NoticeAdapter adapter;

    public TipList(Context context, ListView listView) {
        this.listView=listView;
        adapter=new NoticeAdapter(context,items);
        this.listView.setAdapter(adapter);
    }

    private boolean containsItem(String label){
        for(ModeOption option:items){
            if(option.getLabel().equals(label))
                return true;
        }
        return false;
    }

    public void addItem(ModeOption option){
        if(containsItem(option.getLabel())) return;
        items.add(option);
        notifyAdapter();
        // The code doubles as a delay in milliseconds, so a code of 3000 goes away about three
        // seconds later; a code of zero or less stays until removeItem is called.
        if(option.getCode()>0){
            // removes the item again once the delay has passed
            handler.sendMessageDelayed(handler.obtainMessage(100,option.getLabel()),option.getCode());
        }
    }

    private void notifyAdapter(){
        if(adapter!=null)adapter.notifyDataSetChanged();
    }

    public void removeItem(String label){
        if(label==null) return;
        for(ModeOption option:items){
            if(option.getLabel().equals(label)){
                // The break right after removing stops the loop from going on over the list it has
                // just changed.
                items.remove(option);
                notifyAdapter();
                break;
            }
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so a TipList must
     * be built on a thread with a Looper.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                removeItem((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
}
