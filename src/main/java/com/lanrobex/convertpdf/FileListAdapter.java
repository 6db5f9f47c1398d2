/*
 * Shows convertible files grouped under the directories that hold them, using two row layouts.
 * setFiles seeds the scan queue with one root; scan signals the handler with 1 and starts
 * ScanThread, which walks the queue level by level, hands what it finds to setItems and signals 0.
 * getView reuses a recycled row only when its tag matches the item kind, and bindView fills it in.
 * Directory rows are disabled, so only file rows can be clicked.
 */
package com.lanrobex.convertpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.convertpdf.files.FileIconMap;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FileListAdapter extends BaseFileAdapter {
    /**
     * Scan queue; ScanThread replaces it level by level and leaves it empty, so setFiles must
     * reseed it before each scan.
     */
    ArrayList files;
    int selectedPosition;
    LayoutInflater inflater;
    FilenameFilter fileFilter;
    boolean isFiltering;
    FileIconMap iconMap;
    /**
     * Tags put on row views, 0 for a file row and 1 for a directory row, which getView compares
     * against.
     */
    private final int fileViewType;
    private final int directoryViewType;
    private Context context;
    
    FileListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        files = new ArrayList();
        iconMap = new FileIconMap();
        isFiltering = false;
        fileFilter = new DirectoryFilter();
        selectedPosition = 0;
        fileViewType = 0;
        directoryViewType = 1;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A file row gets its name, last-modified date with size, and an icon chosen by extension; a
     * directory row gets the absolute path. The tag is set so getView can reuse the view later.
     */
    private void bindView(View view, int position) {
        File item = (File) getItem(position);
        String name = item.getName();
        if (item.isFile()) {
            TextView fileText = (TextView) view.findViewById(R.id.fileName);
            ImageView image = (ImageView) view.findViewById(R.id.fileIcon);
            TextView fileLastModified = (TextView) view.findViewById(R.id.fileSize);
            // With no dot, lastIndexOf gives -1 and the whole name is the extension, so "README"
            // looks up "README".
            String extension = name.substring(name.lastIndexOf(".") + 1);
            fileText.setText(name);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            fileLastModified.setText(format.format(new Date(item.lastModified())) + " " + formatSize(item));
            image.setImageResource((Integer) iconMap.get(extension));
            view.setTag(fileViewType);
        } else if (item.isDirectory()) {
            TextView directoryText = (TextView) view.findViewById(R.id.directoryPath);
            directoryText.setText(item.getAbsolutePath());
            bindDirectory(position);
            view.setTag(directoryViewType);
        }
    }

    /**
     * The sample factor grows with byte length, from 1 under 20480 bytes to 10 from 1048576 up; a
     * 100,000-byte file falls under 307200 and decodes at a quarter of its width and height.
     */
    private Bitmap decodeSampled(File file) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	long size = file.length();
    	if(size < 20480){
    		options.inSampleSize = 1;
    	} else if(size < 51200){
    		options.inSampleSize = 2;
    	} else if(size < 307200){
    		options.inSampleSize = 4;
    	} else if(size < 819200){
    		options.inSampleSize = 6;
    	} else if(size < 1048576){
    		options.inSampleSize = 8;
    	} else {
    		options.inSampleSize = 10;
    	}
    	return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private View createView(int type) {
        if (type == fileViewType) {
            return inflater.inflate(R.layout.file_to_convert, null);
        }
        return inflater.inflate(R.layout.directory, null); 
    }
	
    /**
     * Cuts the float's text one character past the point instead of rounding, appending "000"
     * first so that character exists. 1536 bytes gives 1.5, text "1.5000", point at index 1, so
     * "1.5KB"; 2,000,000 bytes gives 1.907... and "1.9MB". Below 1024, including an empty or
     * missing file, the result is whole bytes such as "0B".
     */
    private String formatSize(File file) {
        String formatSize = null;
        try {
            formatSize = "";
            long fileSizeInBytes = file.length();
            if (fileSizeInBytes >= 1024L) {
                if (fileSizeInBytes < 1048576L) {
                    float fileSizeInKB = (float) fileSizeInBytes / 1024.0F;
                    String sizeStr = (fileSizeInKB + "000");
                    int index = String.valueOf(fileSizeInKB).indexOf(".");
                    formatSize = sizeStr.substring(0, index + 2) + "KB";
                } else if (fileSizeInBytes < 1073741824L) {
                    float fileSizeInMB = (float) fileSizeInBytes / 1048576.0F;
                    String sizeStr = (fileSizeInMB + "000");
                    int index = String.valueOf(fileSizeInMB).indexOf(".");
                    formatSize = sizeStr.substring(0, index + 2) + "MB";
                } else {
                    float fileSizeInGB = (float) fileSizeInBytes / 1.0737418E9F;
                    String sizeStr = (fileSizeInGB + "000");
                    int index = String.valueOf(fileSizeInGB).indexOf(".");
                    formatSize = sizeStr.substring(0, index + 2) + "GB";
                }
            } else if (fileSizeInBytes < 1024L) {
                formatSize = fileSizeInBytes + "B";
            } else if (fileSizeInBytes == 0L) {
                formatSize = "";
            }
        } catch (NullPointerException e) {
            formatSize = null;
        }
        return formatSize;
    }
    
    public ArrayList getFiles() {
        return files;
    }
    
    public void setFiles(File file) {
        ArrayList array = new ArrayList();
        array.add(file);
        files = array;
    }
    
    /**
     * The 1 goes out first so the handler shows its busy state before the thread starts;
     * ScanThread sends 0 when it is done.
     */
    public void scan(FilenameFilter filenameFilter, Handler handler) {
        handler.sendEmptyMessage(1);
        new ScanThread(this, filenameFilter, handler).start();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File file = (File) getItem(position);
        // A path that is neither a file nor a directory is treated as a file row; its row gets no
        // tag, so it is never reused.
        int viewType = !file.isFile() && file.isDirectory() ? directoryViewType : fileViewType;
        View view;
        if (convertView == null) {
            view = createView(viewType);
        } else if (Integer.valueOf(viewType).equals(convertView.getTag())) {
            view = convertView;
        } else {
            view = createView(viewType);
        }
        bindView(view, position);
        return view;
    }

    /**
     * Directory headings cannot be selected; only file rows respond to clicks.
     */
    @Override
    public final boolean isEnabled(int position) {
        return !((File) getItem(position)).isDirectory();
    }
}
