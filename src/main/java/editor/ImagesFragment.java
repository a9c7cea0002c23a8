/*
 * Shows background images in a horizontal list: bundled asset backgrounds first, then files from
 * an uploads folder, read from the app's external cache on Android 10 and above or from a folder
 * under public Pictures before that. The collected paths are kept in imagePaths and handed to
 * ImagesAdapter, whose selection callback smooth-scrolls the chosen item to the list centre
 * through CenterSmoothScroller.
 */
package editor;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adapters.ImagesAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import listeners.OnItemSelectedListener;

import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.util.ArrayList;

public class ImagesFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ImageView imageView;

    public ArrayList imagePaths;


    public ImagesFragment() {
        // Required empty public constructor
    }

    /**
     * The argument is unused; the fragment is built just as by the no-argument constructor.
     */
    public ImagesFragment(int i) {}


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
    }


    @Override
    public View onCreateView ( LayoutInflater inflater ,  ViewGroup container , Bundle savedInstanceState ) {

        View view = inflater.inflate (R.layout.fragment_images, container, false);

        // Without an activity the view is returned with no list set up.
        if ( getActivity() == null ) {
            return view ;
        }

        recyclerView = view.findViewById(R.id.recyclerView);

        final Context context = view.getContext();
        // Asset paths go in first, so uploads are appended after them.
        ArrayList imagePathList = new ArrayList();
        try {
            AssetManager assetManager = getResources().getAssets();
            // A failure while listing assets is printed and skipped, leaving only upload entries.
            String[] imageNames = assetManager.list("data/backgrounds");

            if (imageNames != null) {
                for (String imageName : imageNames) {
                    imagePathList.add("file:///android_asset/data/backgrounds/" + imageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On Android 10 (Q) and above the uploads folder sits in the app's external cache; older
        // versions read a folder under public Pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            File externalDirectory = context.getExternalCacheDir();
            File directory = new File(externalDirectory,"uploads");
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // For a file listed from this directory, parent plus "/" plus name equals
                        // file.getPath(), so a path already in the list is not added twice.
                        if(!imagePathList.contains (directory + "/" + file.getName())) {
                            imagePathList.add(file.getPath());
                        }
                    }
                }
            }
        }
        else
        {


            String folder_main = getResources().getString (R.string.folder_name);
            String path = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES).toString();
            // The directory listed is the .nomedia entry inside uploads, e.g.
            // Pictures/<folder_name>/uploads/.nomedia, and each entry is added as that path plus
            // "/" plus its name.
            String customPath = path + "/" + folder_main + "/uploads/.nomedia";


            File directory = new File(customPath);
            // Only existence is checked; if the path is a plain file, listFiles returns null and
            // nothing is added.
            if (directory.exists())
            {

                File[] files = directory.listFiles();
                if (files != null) {
                    Log.d ("Files", "Size: " + files.length);
                    for (File file : files) {
                        if(!imagePathList.contains (customPath+"/"+ file.getName())) {
                            imagePathList.add(customPath + "/" + file.getName());
                        }
                    }
                }
            }
        }


        imagePaths = imagePathList;


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal, so computeOffset measures the centre offset along the x axis.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);


        ImagesAdapter adapter = new ImagesAdapter (getActivity(), imagePaths,imageView,
                new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        RecyclerView.SmoothScroller smoothScroller = null;
                        // LinearLayoutManager implements ScrollVectorProvider, so with the manager
                        // set above the scroller is always built; another manager type would leave
                        // a selection without a scroll.
                        if (recyclerView.getLayoutManager() instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
                            smoothScroller = new CenterSmoothScroller(
                                    ImagesFragment.this,
                                    recyclerView.getContext(),
                                    layoutManager
                            );
                        }
                        if (smoothScroller != null) {
                            // The target is set before starting; the scroller then seeks that
                            // position and centres it once it is laid out.
                            smoothScroller.setTargetPosition(position);
                            layoutManager.startSmoothScroll (smoothScroller);
                        }
                    }

                }

        );



        recyclerView.setAdapter(adapter);




        return view;
    }



}
