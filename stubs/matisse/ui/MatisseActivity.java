// Part of the image picker stand-in (library not served): the picker screen. It lists the
// device's images from MediaStore in a grid of thumbnails, newest first, lets the user tick up to
// maxSelectable of them (or take a photo when capture is on) and hands back the chosen files'
// paths, read with Matisse.obtainPathResult.
package matisse.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import matisse.MimeType;
import matisse.internal.entity.SelectionSpec;

/**
 * Images from every album share one grid here; the library's screen adds an album switcher and
 * preview pages, and lists videos when asked.
 */
public class MatisseActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final String STATE_SELECTED = "state_selected";
    private static final String STATE_CAPTURE_PATH = "state_capture_path";
    private static final int REQUEST_CAPTURE = 24;
    /**
     * Always three columns; the library takes the column count from spanCount or gridExpectedSize
     * in its spec.
     */
    private static final int SPAN_COUNT = 3;

    private SelectionSpec spec;
    // Images found, as {MediaStore id, file path}; the adapter shows them after the camera tile.
    private final List<Image> images = new ArrayList<>();
    // Paths ticked, in the order ticked.
    private ArrayList<String> selected = new ArrayList<>();
    private String capturePath;
    private Button applyButton;
    private ImageAdapter adapter;

    static final class Image {
        final Uri uri;
        final String path;

        Image(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getCurrent();
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(spec.orientation);
        }
        setTitle("Select images");
        if (savedInstanceState != null) {
            ArrayList<String> kept = savedInstanceState.getStringArrayList(STATE_SELECTED);
            if (kept != null) selected = kept;
            capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RecyclerView grid = new RecyclerView(this);
        grid.setId(View.generateViewId());
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        int cell = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        adapter = new ImageAdapter(Math.max(1, (int) (cell * spec.thumbnailScale)));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView emptyText = new TextView(this);
        emptyText.setText("No images");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(0, dp(24), 0, dp(24));
        root.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        applyButton = new Button(this);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        root.addView(applyButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        loadImages();
        emptyText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        updateApplyButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_SELECTED, selected);
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    // Reads the images of the chosen MIME types, newest first, that have a file path.
    private void loadImages() {
        images.clear();
        StringBuilder where = new StringBuilder(MediaStore.Images.Media.SIZE + ">0 AND "
                + MediaStore.Images.Media.MIME_TYPE + " IN (");
        String[] args = new String[spec.mimeTypes.size()];
        int i = 0;
        for (MimeType type : spec.mimeTypes) {
            where.append(i == 0 ? "?" : ",?");
            args[i++] = type.getMimeTypeName();
        }
        where.append(")");
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    where.toString(), args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || path.isEmpty()) continue;
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0));
                images.add(new Image(uri, path));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "No permission to read the images", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void updateApplyButton() {
        applyButton.setText("Apply (" + selected.size() + "/" + spec.maxSelectable + ")");
        applyButton.setEnabled(!selected.isEmpty());
    }

    // Ticks or unticks an image. With one image allowed, a new tick replaces the old one.
    void toggle(Image image) {
        if (selected.remove(image.path)) {
            // unticked
        } else if (spec.maxSelectable == 1) {
            selected.clear();
            selected.add(image.path);
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "You can select up to " + spec.maxSelectable + " images",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(image.path);
        }
        adapter.notifyDataSetChanged();
        updateApplyButton();
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        // Only paths go back; the library's screen also returns the chosen content URIs under
        // EXTRA_RESULT_SELECTION.
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    // Starts the camera app with a new file of the capture strategy's folder as its output.
    void capture() {
        File dir;
        if (spec.captureStrategy.isPublic) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        Uri uri;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("no folder " + dir);
            uri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, file);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot save a photo", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Older systems do not pass the grant along with the output extra.
            for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                grantUriPermission(info.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
            capturePath = file.getPath();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || capturePath == null) return;
        File file = new File(capturePath);
        capturePath = null;
        if (resultCode == RESULT_OK && file.length() > 0) {
            if (spec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getPath());
            // A taken photo returns only its path; the library also returns its URI and, before
            // Lollipop, revokes the URI permissions it granted.
            finishWith(paths);
        } else {
            file.delete();
        }
    }

    // A grid cell as tall as it is wide.
    static final class SquareFrame extends FrameLayout {

        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        private final int thumbnailSize;

        ImageAdapter(int thumbnailSize) {
            this.thumbnailSize = thumbnailSize;
        }

        private boolean hasCameraTile() {
            return spec.capture;
        }

        @Override
        public int getItemCount() {
            return images.size() + (hasCameraTile() ? 1 : 0);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareFrame frame = new SquareFrame(parent.getContext());
            int margin = dp(2);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            frame.setLayoutParams(params);
            frame.setBackgroundColor(Color.LTGRAY);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            int size = dp(26);
            FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            markParams.setMargins(margin, margin, margin, margin);
            frame.addView(mark, markParams);
            return new Holder(frame, image, mark);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (hasCameraTile() && position == 0) {
                holder.image.setImageDrawable(null);
                holder.mark.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                holder.mark.setBackgroundColor(Color.DKGRAY);
                holder.mark.setText("Camera");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        capture();
                    }
                });
                return;
            }
            final Image item = images.get(position - (hasCameraTile() ? 1 : 0));
            int size = dp(26);
            int margin = dp(2);
            FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            markParams.setMargins(margin, margin, margin, margin);
            holder.mark.setLayoutParams(markParams);
            spec.imageEngine.loadThumbnail(MatisseActivity.this, thumbnailSize, holder.image, item.uri);
            int order = selected.indexOf(item.path);
            if (order >= 0) {
                holder.mark.setBackgroundColor(Color.parseColor("#1E88E5"));
                holder.mark.setText(spec.countable ? String.valueOf(order + 1) : "\u2713");
            } else {
                holder.mark.setBackgroundColor(Color.argb(96, 0, 0, 0));
                holder.mark.setText("");
            }
            holder.itemView.setContentDescription(order >= 0 ? "selected " + item.path : item.path);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView mark;

            Holder(View itemView, ImageView image, TextView mark) {
                super(itemView);
                this.image = image;
                this.mark = mark;
            }
        }
    }
}
