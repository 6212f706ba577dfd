// Stand-in for the image picker library, written for this project.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the jpg/jpeg/png files directly inside the public Pictures directory, newest first.
 * Tapping a cell returns that one image with RESULT_CODE_ITEMS and finishes; leaving with back
 * returns RESULT_CANCELED. The grid is built in code and needs no resources.
 */
public class ImageGridActivity extends Activity {
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Extra of the result intent: an ArrayList<ImageItem> holding the picked image. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final int COLUMNS = 3;

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only files lying directly in the public Pictures folder, unlike the image picker
        // library, which loads images from the MediaStore across folders; a picture saved anywhere
        // else is not offered.
        images.addAll(listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));

        int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(new ImageAdapter(cellSize));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnImage(images.get(position));
            }
        });
        setContentView(gridView);
    }

    private void returnImage(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * Image files directly inside dir (no subfolders), newest modification time first. A missing
     * or unreadable directory gives an empty list.
     */
    private static List<File> listImages(File dir) {
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.US);
                return file.isFile()
                        && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            }
        });
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> result = new ArrayList<>(Arrays.asList(files));
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long ta = a.lastModified();
                long tb = b.lastModified();
                return ta < tb ? 1 : (ta > tb ? -1 : 0);
            }
        });
        return result;
    }

    private class ImageAdapter extends BaseAdapter {
        private final int cellSize;

        ImageAdapter(int cellSize) {
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public File getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                    getItem(position).getAbsolutePath(), imageView, cellSize, cellSize);
            return imageView;
        }
    }
}
