/*
 * Fills a recycler view with one entry per file in the app's data/fonts asset folder. The entries
 * go to a FontListAdapter together with the current values of the selectedFont and preview fields,
 * which are read when the view is created.
 */
package editor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.FontListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;

import models.FontItem;

public class FontsFragment extends BaseFragment
{

    public RecyclerView list;
    public String selectedFont;
    public ArrayList items;
    public TextView preview;

    public FontsFragment()
    {

    }

    public FontsFragment(int ignored)
    {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fonts, container, false);

        if (getActivity() != null) {
            list = v.findViewById(R.id.recyclerView);

            Context context = requireActivity();
            ArrayList<FontItem> filenames = new ArrayList<>();
            try
            {
                // AssetManager.list returns the names of the entries inside the folder, not full
                // paths, so each item's name is just the file name.
                String[] files = context.getResources().getAssets()
                        .list(
                                "data/fonts");
                if (files != null)
                {
                    for (String file : files)
                    {
                        FontItem item = new FontItem();
                        item.name = file;
                        filenames.add(item);
                    }
                }

            } catch (Exception e)
            {
                // If listing fails, the error is only printed and the list keeps whatever was
                // added, possibly nothing, so the screen still shows.
                e.printStackTrace();
            }

            items = filenames;
            FontListAdapter adapter = new FontListAdapter(this.getActivity(), items, selectedFont, preview);
            list.setAdapter(adapter);
        }
        return v;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
