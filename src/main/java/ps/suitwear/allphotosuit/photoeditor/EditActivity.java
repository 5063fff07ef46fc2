/*
 * Runs the photo-suit editor screen. It shows the photo from StartActivity.photoDrawable in a
 * DrawView that either moves, scales and rotates with touch gestures or erases pixels from a mask
 * bitmap. A bottom grid offers suit, background and sticker bitmaps read from a tempJacketMen
 * folder under the public Pictures directory; suits are downloaded and cached there when absent.
 * Click listeners set a shared mode string and the moveMode flag, which DrawView.onTouch reads to
 * choose between gestures and erasing; because each DrawView copies currentBitmap when built,
 * undo, redo and reset change currentBitmap first and then replace the view inside drawContainer.
 * Saving captures canvasLayout on the UI thread, writes a PNG on a worker thread, asks the media
 * scanner to index it and moves on to DoneActivity.
 */
package ps.suitwear.allphotosuit.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertController;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.editor.core.tools.EditAdListener;
import app.editor.core.tools.EraserOpacityChangeListener;
import app.editor.core.tools.EraserSizeChangeListener;
import app.editor.core.tools.ScaleRotateDetector;
import app.editor.core.tools.Vector2D;
import app.editor.core.tools.adapter.BitmapAdapter;

import c.d.b.b.a.h_2;

import com.xiaopo.flying.sticker.StickerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class EditActivity extends a.b.i.a.m {
    public LinearLayout backgroundLayout;
    public BitmapAdapter bottomAdapter;
    public LinearLayout redoLayout, undoLayout, resetLayout, moveLayout, eraserLayout, suitLayout, saveButton, stickerButton;
    //Suit Bitmaps
    public ArrayList<Bitmap> suitBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> backgroundBitmaps = new ArrayList<>();
    public File suitFile;
    public File stickerFile;
    public File backgroundFile;
    public LinearLayout drawContainer;
    /**
     * Static, so it is shared by every instance of the activity; onCreate assigns it, and every
     * mode listener that calls sv.a passes true except the sticker listener, which passes false.
     */
    public static StickerView sv;
    public ProgressDialog dialog;
    public Canvas drawCanvas;
    /**
     * baseBitmap is the bitmap each DrawView builds its mask from, currentBitmap is the photo the
     * next DrawView will start from, and originalBitmap is the snapshot taken when the eraser
     * button is pressed, which reset returns to.
     */
    public Bitmap baseBitmap, currentBitmap, originalBitmap;
    public static RelativeLayout canvasLayout;
    public DrawView drawView;
    public LinearLayout resizerLayout;
    public static ImageView suitImage;
    public static Activity activity;
    /**
     * Snapshots for undo; trimUndoHistory cuts it back to two entries after each erase stroke, and
     * undo only acts when exactly two are present.
     */
    public ArrayList<Bitmap> undoBitmaps;
    public ArrayList<Bitmap> redoBitmaps;
    public SeekBar resizeEraserSeekBar, opacitySeekBar;
    public ImageView suitPreview;
    public boolean moveMode = true;
    /**
     * Static; each button sets it from a string resource, while the grid toggles compare it to the
     * literals "Suit", "Background" and "Sticker", so a toggle closes the grid only when that
     * resource holds exactly that word.
     */
    public static String mode = "";
    public static RecyclerView bottomRecyclerView;
    public String savedPath;
    public h_2 interstitialAd;
    public ScaleRotateDetector gestureDetector;
    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    /**
     * Bounds that applyTransform clamps the view's scale to on every pinch step.
     */
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    /**
     * Anchor in the view's own coordinates, set on ACTION_DOWN or taken from the remaining finger
     * when the tracked one lifts; translation is measured from it.
     */
    public float touchX;
    public float touchY;
    /**
     * Id of the finger that drives translation; INVALID_POINTER_ID while no finger is tracked.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Switches DrawView touches to gesture handling and hides the eraser tools and the grid; undo,
     * redo and reset become invisible but their history is kept.
     */
    class MoveClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {

            mode = getResources().getString(R.string.move_btn_title);

            moveMode = true;
            undoLayout.setVisibility(View.INVISIBLE);
            redoLayout.setVisibility(View.INVISIBLE);
            resetLayout.setVisibility(View.INVISIBLE);
            sv.a(true);
            resizerLayout.setVisibility(View.GONE);
            bottomRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    class EraserClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            mode = getResources().getString(R.string.erase_btn_title);
            sv.a(true);
            bottomRecyclerView.setVisibility(View.INVISIBLE);
            // Snapshot taken before erasing starts; reset restores it, so each press of Eraser
            // moves the point that reset goes back to.
            originalBitmap = drawViewToBitmap(drawContainer);
            moveMode = false;

            undoLayout.setVisibility(View.VISIBLE);
            redoLayout.setVisibility(View.VISIBLE);
            resetLayout.setVisibility(View.VISIBLE);
            resizerLayout.setVisibility(View.VISIBLE);

        }
    }
    class SuitClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // A second press hides the grid and clears the mode; otherwise the grid gets a new
            // adapter over suitBitmaps, which may still be filling from LoadSuitImagesTask.
            if(mode.equals("Suit")){
                bottomRecyclerView.setVisibility(View.GONE);
                mode = "";
            }
            else{
                mode = getResources().getString(R.string.suit_btn_title);
                sv.a(true);
                bottomRecyclerView.setVisibility(View.VISIBLE);
                resizerLayout.setVisibility(View.GONE);
            undoLayout.setVisibility(View.INVISIBLE);
            redoLayout.setVisibility(View.INVISIBLE);
            resetLayout.setVisibility(View.INVISIBLE);
            bottomAdapter = new BitmapAdapter(EditActivity.this, suitBitmaps);
            bottomRecyclerView.setAdapter(bottomAdapter);
            }
        }
    }
    class BackgroundClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // Same toggle as the suit button, over backgroundBitmaps, which onCreate filled before
            // the screen appeared.
            if(mode.equals("Background")){
                bottomRecyclerView.setVisibility(View.GONE);
                mode = "";
            }
            else{
            mode = getResources().getString(R.string.background_btn_title);
            sv.a(true);
            bottomRecyclerView.setVisibility(View.VISIBLE);
            resizerLayout.setVisibility(View.GONE);
            undoLayout.setVisibility(View.INVISIBLE);
            redoLayout.setVisibility(View.INVISIBLE);
            resetLayout.setVisibility(View.INVISIBLE);
            bottomAdapter = new BitmapAdapter(EditActivity.this, backgroundBitmaps);
            bottomRecyclerView.setAdapter(bottomAdapter);

            }
        }
    }
    class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mode = getResources().getString(R.string.reset_btn_title);
        /*
        Clear the undo and redo history, restore the bitmap captured when the eraser was opened
        and rebuild the draw view from it.
         */
            drawView = null;
            drawContainer.removeAllViews();
            undoBitmaps.clear();
            undoBitmaps.trimToSize();
            redoBitmaps.clear();
            redoBitmaps.trimToSize();

            // originalBitmap is assigned only by the eraser button; the history becomes that
            // single entry, leaving nothing to undo or redo.
            currentBitmap = originalBitmap;
            undoBitmaps.add(currentBitmap);

            // A fresh DrawView builds its mask from currentBitmap in its constructor, which is why
            // the old view is removed and this one is made only after currentBitmap changes.
            drawView = new DrawView(EditActivity.this);

            drawContainer.addView(drawView);
            undoLayout.setEnabled(false);
            redoLayout.setEnabled(false);
        }
    }

    class UndoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            mode = getResources().getString(R.string.undo_btn_title);

            // Acts only when the history holds exactly two snapshots, as after one stroke: for
            // [before, after], after moves to redo, currentBitmap becomes before and a new view is
            // built from it; with one or three entries only the button states change.
            if (undoBitmaps.size() > 0)
                if (undoBitmaps.size() == 2) {
                    drawView = null;
                    drawContainer.removeAllViews();

                    redoBitmaps.add(undoBitmaps.get(undoBitmaps.size() - 1));
                    undoBitmaps.remove(undoBitmaps.size() - 1);
                    undoBitmaps.trimToSize();
                    currentBitmap = undoBitmaps.get(undoBitmaps.size() - 1);

                    // Puts the brush size control back to 30, matching the brushRadius every new
                    // DrawView starts with.
                    resizeEraserSeekBar.setProgress(30);

                    drawView = new DrawView(EditActivity.this);

                    drawContainer.addView(drawView);
                }
            // Undo is disabled after any click, even one that changed nothing, so a single step
            // back is offered until the next stroke enables it again.
            undoLayout.setEnabled(false);
            redoLayout.setEnabled(true);

        }

    }

    class RedoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            mode = getResources().getString(R.string.redo_btn_title);

            // Takes the newest redo snapshot, makes it current and appends it to the undo history,
            // then empties the redo list; for undo [before] and redo [after] the result is undo
            // [before, after] and redo empty.
            if (redoBitmaps.size() > 0) {
                drawView = null;
                drawContainer.removeAllViews();

                currentBitmap = redoBitmaps.get(redoBitmaps.size() - 1);
                undoBitmaps.add(redoBitmaps.get(redoBitmaps.size() - 1));

                redoBitmaps.clear();
                redoBitmaps.trimToSize();

                resizeEraserSeekBar.setProgress(30);

                drawView = new DrawView(EditActivity.this);

                drawContainer.addView(drawView);

            }

            redoLayout.setEnabled(false);
            undoLayout.setEnabled(true);
        }
    }

    class StickerClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if(mode.equals("Sticker")){
                bottomRecyclerView.setVisibility(View.GONE);
                mode = "";
            }
            else{
            // Unlike the other grid buttons this passes false to sv.a; the toggle and adapter swap
            // follow the suit button's pattern over stickerBitmaps.
            sv.a(false);
            mode = getResources().getString(R.string.sticker_btn_title);
            undoLayout.setVisibility(View.INVISIBLE);
            redoLayout.setVisibility(View.INVISIBLE);
            resetLayout.setVisibility(View.INVISIBLE);
            bottomRecyclerView.setVisibility(View.VISIBLE);
            resizerLayout.setVisibility(View.GONE);
            bottomAdapter = new BitmapAdapter(EditActivity.this, stickerBitmaps);
            bottomRecyclerView.setAdapter(bottomAdapter);
            }

        }
    }

    class SaveClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {


            sv.a(true);

            // The capture happens in the task's onPreExecute on the UI thread, before the file is
            // written in the background.
            new SaveImageTask().execute();


        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen by itself, since super.onBackPressed is never called;
        // only the positive dialog answer finishes the activity, and nothing is saved on the way
        // out.
        a.b.i.a.l.a_2 builder = new a.b.i.a.l.a_2(EditActivity.this);
        AlertController.a_2 params = builder.a_5;
//Set the dialog icon
        params.c = android.R.drawable.ic_dialog_alert;
//Set the dialog title
        params.f = "Exit";
//Set the dialog message
        params.h = "Are you sure you want to close Editing?";
//Set the positive button
        params.i = "Yes";
        params.k = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
//Set the negative button, which only closes the dialog
        params.l = "No";
        params.n = null;
//Show the dialog
        builder.b();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        activity = EditActivity.this;
        saveButton = findViewById(R.id.save_btn);
        stickerButton = findViewById(R.id.sticker_btn);
        dialog = new ProgressDialog(this);
        // The cast assumes StartActivity left a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        currentBitmap = ((BitmapDrawable) StartActivity.photoDrawable).getBitmap();
        undoLayout = findViewById(R.id.undo_layout);
        redoLayout = findViewById(R.id.redo_layout);
        resetLayout = findViewById(R.id.reset_layout);
        suitImage = findViewById(R.id.suitimage);

        sv=findViewById(R.id.sticker_view);
        drawContainer = findViewById(R.id.ln1);
        canvasLayout = findViewById(R.id.relative);
        moveLayout = findViewById(R.id.move_layout);
        eraserLayout = findViewById(R.id.eraser_layout);
        suitLayout = findViewById(R.id.suit_layout);
        backgroundLayout = findViewById(R.id.background_layout);

        bottomRecyclerView = findViewById(R.id.bottom_recyclerview);
        // Two-column grid shared by the suit, background and sticker lists.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        mLayoutManager.k(LinearLayoutManager.VERTICAL);

        bottomRecyclerView.setLayoutManager(mLayoutManager);
        // Suits load in the background and reach suitBitmaps through onProgressUpdate, so the list
        // can still be growing when the Suit button is pressed.
        LoadSuitImagesTask loadSuitImagesTask = new LoadSuitImagesTask();
        loadSuitImagesTask.execute("");

        // Backgrounds are decoded on the UI thread, numbered from 1 to
        // MyApplication.backgroundCount; missing files are skipped, so with background2.png
        // absent, background3 lands at list index 1.
        for (int i = 1; i <= MyApplication.backgroundCount; i++) {
            backgroundFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/tempJacketMen/background" + i + ".png");
            if (backgroundFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(backgroundFile.getPath());
                backgroundBitmaps.add(myBitmap);
            }
        }

        // Stickers follow the same numbering and skip rule as backgrounds; neither is downloaded
        // when missing.
        for (int i = 1; i <= MyApplication.stickerCount; i++) {
            stickerFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/tempJacketMen/sticker" + i + ".png");
            if (stickerFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(stickerFile.getPath());
                stickerBitmaps.add(myBitmap);
            }
        }

        undoBitmaps = new ArrayList<>();
        redoBitmaps = new ArrayList<>();

        resizeEraserSeekBar = findViewById(R.id.resize_eraser);
        opacitySeekBar = findViewById(R.id.opacity_level);

        // Built after the seek bars are found and currentBitmap is set, because the constructor
        // reads the bitmap and attaches listeners to both bars.
        drawView = new DrawView(EditActivity.this);

        suitPreview = findViewById(R.id.suitimage);

        resizerLayout = findViewById(R.id.resizer_layout);
        resizerLayout.setVisibility(View.GONE);
        undoLayout = findViewById(R.id.undo_layout);
        redoLayout = findViewById(R.id.redo_layout);
        resetLayout = findViewById(R.id.reset_layout);



        Drawable deleteDrawable = a.b.h.b.a_2.c(this, R.drawable.sticker_ic_close_white_18dp);
        c.f.a.a.a_2 deleteIcon = new c.f.a.a.a_2(deleteDrawable, 0);
        deleteIcon.p = new c.f.a.a.b_2();

        Drawable zoomDrawable = a.b.h.b.a_2.c(this, R.drawable.sticker_ic_scale_white_18dp);
        c.f.a.a.a_2 zoomIcon = new c.f.a.a.a_2(zoomDrawable, 3);
        zoomIcon.p = new c.f.a.a.j();

        Drawable flipDrawable = a.b.h.b.a_2.c(this, R.drawable.sticker_ic_flip_white_18dp);
        c.f.a.a.a_2 flipIcon = new c.f.a.a.a_2(flipDrawable, 1);
        flipIcon.p = new c.f.a.a.d_2();
        // The icons are handed over in the order delete, flip, zoom, each built from its own
        // drawable.
        sv.setIcons(java.util.Arrays.asList(deleteIcon, flipIcon, zoomIcon));

        moveLayout.setOnClickListener(new MoveClickListener());
        eraserLayout.setOnClickListener(new EraserClickListener());
        suitLayout.setOnClickListener(new SuitClickListener());
        backgroundLayout.setOnClickListener(new BackgroundClickListener());
        drawContainer.addView(drawView);

        // The history starts with the untouched photo, so the first stroke produces the two-entry
        // state that undo needs.
        undoBitmaps.add(currentBitmap);

        undoLayout.setOnClickListener(new UndoClickListener());
        redoLayout.setOnClickListener(new RedoClickListener());
        resetLayout.setOnClickListener(new ResetClickListener());

        saveButton.setOnClickListener(new SaveClickListener());
        stickerButton.setOnClickListener(new StickerClickListener());
    }
    @Override
    public void onResume() {

        // The interstitial is prepared only when StartActivity.adMode is 0, and a new one is made
        // on every resume; onPostExecute reads interstitialAd under the same condition.
        if (StartActivity.adMode==0){
            interstitialAd = new h_2(this);
            interstitialAd.a(MyApplication.interstitialAdId);
            c.d.b.b.a.c_2 adRequest = new c.d.b.b.a.c_2.a_2().a();
            interstitialAd.a_5.a(adRequest.a);
            interstitialAd.a(new EditAdListener(this));
        }

        super.onResume();
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, String> {


        public Bitmap resultBitmap;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                getProgressDialog().setMessage("Doing something, please wait.");
                getProgressDialog().setCancelable(false);
                getProgressDialog().show();

                bottomRecyclerView.setVisibility(View.GONE);
                resizerLayout.setVisibility(View.GONE);

                // Views must be drawn on the UI thread, which is why the capture is made here and
                // not in doInBackground.
                resultBitmap = captureView(EditActivity.this, canvasLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // An IOException from flushing or closing ends here and yields null, which
                // onPostExecute turns into a toast, as it does for the null from a missing folder.
                return savePhoto(strings);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String path) {

            // Dismissed first, so the non-cancelable dialog goes away on both the success and the
            // failure path.
            if (getProgressDialog().isShowing())
                getProgressDialog().dismiss();

            super.onPostExecute(path);

            // savePhoto gives null when nothing was written: the editor stays open.
            if (path == null) {
                Toast.makeText(EditActivity.this, "Could not save the photo", Toast.LENGTH_SHORT).show();
                return;
            }

            // KitKat and later get a scan request for the single saved file, older versions a
            // mounted broadcast for the whole Pictures directory; MediaScannerConnection.scanFile
            // then asks for a scan of the path either way.
            try {
                //Scan Image
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(savedPath);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    EditActivity.this.sendBroadcast(mediaScanIntent);

                } else {

                    EditActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" +
                                    Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES))));

                }

                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{savedPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(final String path, final Uri uri) {


                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        try {

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // DoneActivity is started directly unless adMode is 0 and interstitialAd.a()
                // returns true, in which case interstitialAd.a_5.b() is called and this method
                // starts nothing.
                StartActivity.savedImagePath = savedPath;

                if (StartActivity.adMode==0){
                    if(interstitialAd.a()) {
                        interstitialAd.a_5.b();
                    }
                    else {
                        startActivity(new Intent(EditActivity.this, DoneActivity.class));
                    }
                }
                else {
                    startActivity(new Intent(EditActivity.this, DoneActivity.class));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Builds the destination in a folder named after the app under public Pictures, creating
         * it when needed, writes resultBitmap there as PNG and returns the path that is also kept
         * in savedPath.
         */
        public String savePhoto(String... strings) throws IOException {

            try {
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), getString(R.string.app_name));

                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Names use whole seconds, e.g. 123456789 ms gives photo_123456.png, so two saves
                // within the same second share a name and the second write replaces the first
                // file.
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

                String realImageName = "photo_" + timeStamp + ".png";

                savedPath = folder.getPath() + File.separator + realImageName;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the folder could not be made, opening the stream throws FileNotFoundException,
            // which is printed, nothing is written and null is returned.
            try {

                FileOutputStream out = new FileOutputStream(savedPath);

                // Runs on the worker thread; resultBitmap was set in onPreExecute and is only read
                // here.
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }


            return savedPath;
        }


    }




    /**
     * Renders a view into a new ARGB_8888 bitmap whose size always comes from canvasLayout,
     * whichever view is passed; the view's background is drawn first, otherwise the canvas stays
     * transparent. A width or height of 0, as before layout, makes createBitmap throw
     * IllegalArgumentException.
     */
    public final Bitmap drawViewToBitmap(View view) {
        Bitmap bm = Bitmap.createBitmap(canvasLayout.getWidth(),
                canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bm);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return bm;
    }

    public ProgressDialog getProgressDialog() {

        return dialog;
    }
    /**
     * Shows the working photo through maskBitmap and, depending on moveMode, either passes touches
     * to the gesture detector and translation or erases circles from the mask.
     */
    public class DrawView extends View implements View.OnTouchListener {

        public final Paint eraserPaint;
        public final Paint bitmapPaint;
        public Path path;
        public Paint paint;
        public int circleX;
        public int circleY;
        /**
         * Touch events seen in the current erase stroke; 0 means no stroke, and onDraw then erases
         * with radius 0.
         */
        public int strokeCount = 0;
        /**
         * Eraser and outline radius in pixels; it starts at 30 for each new view.
         */
        public int brushRadius;
        public Bitmap maskBitmap;

        public DrawView(Context context) {
            super(context);

            // The detector lives on the activity, so each new DrawView replaces it, and only the
            // newest view's listener receives scale callbacks.
            gestureDetector = new ScaleRotateDetector(
                    new ScaleRotateListener());

            setFocusable(true);
            setFocusableInTouchMode(true);

            this.setOnTouchListener(this);

            brushRadius = 30;
            baseBitmap = Bitmap.createBitmap(currentBitmap);
            // The mask is a new mutable bitmap of the photo's size with the photo drawn onto it,
            // so erasing changes the mask and leaves currentBitmap and the history snapshots
            // alone.
            maskBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                    baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas();
            drawCanvas.setBitmap(maskBitmap);
            drawCanvas.drawColor(Color.TRANSPARENT);
            drawCanvas.drawBitmap(baseBitmap, 0, 0, null);

            this.path = new Path();
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setColor(Color.BLUE);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeJoin(Paint.Join.MITER);
            // Thin blue outline that shows where the brush sits.
            this.paint.setStrokeWidth(4f);

            eraserPaint = new Paint();
            bitmapPaint = new Paint();

            eraserPaint.setAlpha(100);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setStrokeCap(Paint.Cap.ROUND);
            // DST_OUT removes the mask's alpha in proportion to the paint's alpha: with the
            // initial alpha of 100, one dab on an opaque pixel leaves about 255 × (1 − 100/255) ≈
            // 155.
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            eraserPaint.setAntiAlias(true);

            // Both listeners are given this view, so every rebuilt view rebinds the size and
            // opacity bars to itself.
            resizeEraserSeekBar.setOnSeekBarChangeListener(new EraserSizeChangeListener(this, EditActivity.this));
            opacitySeekBar.setOnSeekBarChangeListener(new EraserOpacityChangeListener(this, EditActivity.this));

        }

        @Override
        public void onDraw(Canvas canvas) {

            // The mask reaches the screen before this frame's dab is applied to it, so each dab
            // appears on the next redraw.
            canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);

            // Erase from the mask; the radius stays 0 while no stroke is in progress
            if (strokeCount == 0)
                drawCanvas.drawCircle(circleX, circleY, strokeCount, eraserPaint);
            else
                drawCanvas.drawCircle(circleX, circleY, brushRadius, eraserPaint);
            canvas.drawPath(path, paint);
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent ev) {

           // moveMode chooses the branch for every event: gestures and translation while true,
           // erasing while false.
           if(moveMode) {

                // handle gesture events
                gestureDetector.onTouchEvent(v, ev);

                // handle translation events
                if (translateEnabled) {

                    final int action = ev.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {

                            final float x = ev.getX();
                            final float y = ev.getY();

                            touchX = x;
                            touchY = y;

                            activePointerId = ev.getPointerId(0);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {

                            // The tracked finger may be missing from this event; -1 from
                            // findPointerIndex skips the move.
                            final int pointerIndex = ev.findPointerIndex(activePointerId);
                            if (pointerIndex != -1) {

                                final float x = ev.getX(pointerIndex);
                                final float y = ev.getY(pointerIndex);

                                // only move if the detector isn't processing a scale gesture.
                                if (!gestureDetector.inProgress) {

                                    // The anchor is not updated on moves: since the view follows
                                    // the finger, the local position stays near the down point,
                                    // and the difference is the distance still to travel.
                                    float tx = x - touchX;
                                    float ty = y - touchY;

                                    translateView(v, tx, ty);
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {

                            activePointerId = MotionEvent.INVALID_POINTER_ID;
                            break;
                        }

                        case MotionEvent.ACTION_POINTER_UP: {

                            // The lifting finger's index comes from the action bits; if it was the
                            // tracked one, tracking switches to the other of the first two
                            // fingers, e.g. index 0 hands over to index 1, and the anchor moves to
                            // that finger so the view does not jump.
                            final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                            final int pointerId = ev.getPointerId(pointerIndex);
                            if (pointerId == activePointerId) {

                                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                                touchX = ev.getX(newPointerIndex);
                                touchY = ev.getY(newPointerIndex);
                                activePointerId = ev.getPointerId(newPointerIndex);
                            }
                            break;
                        }

                        case MotionEvent.ACTION_CANCEL: {
                            activePointerId = MotionEvent.INVALID_POINTER_ID;
                            break;
                        }
                    }
                }
        }


             else {

                //on Touch performed
                circleX = (int) ev.getX() - 10;  //Extract X1 position
                // The dab sits 10 px left of and 120 px above the touch: a touch at (200, 500)
                // erases around (190, 380), and the outline circle uses the same centre.
                circleY = (int) ev.getY() - 120;  //extract Y1 position

                // Counts down and move events alike, so it is above zero from the first event of a
                // stroke and onDraw then erases with the full brushRadius.
                strokeCount++;

                // Reset the brush outline
                this.path.reset();
                // draw circle on touch point
                this.path.addCircle(circleX, circleY, brushRadius, Path.Direction.CW);

                // When the finger lifts, the outline and the stroke counter are cleared, and the
                // erased photo, without the suit, stickers or background, is captured as a new
                // undo entry.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    path.reset();
                    strokeCount = 0;
                    resizerLayout.setVisibility(View.GONE);

                    undoBitmaps.add(drawViewToBitmap(drawContainer));
                    // Keeps only the last two snapshots: when [a, b] gains c, a is dropped,
                    // leaving [b, c], the shape undo acts on.
                    trimUndoHistory();
                    undoLayout.setEnabled(true);
                }
                //refreshes the canvas
                this.invalidate();
            }             return true;
        }
    }
    /**
     * One step of a pinch, built fresh by onScale and applied once by applyTransform.
     */
    private class TransformInfo {

        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaAngle;
        public float pivotX;
        public float pivotY;
        public float minimumScale;
        public float maximumScale;
    }
    // LISTENERS
    private class ScaleRotateListener extends ScaleRotateDetector.SimpleListener {

        /**
         * Focus point and span vector at the start of a pinch; onScale measures offset and
         * rotation against these, not against the previous step.
         */
        public float lastX;
        public float lastY;

        public Vector2D rotationHelper = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleRotateDetector detector) {

            lastX = detector.focusX;
            lastY = detector.focusY;

            rotationHelper.set(detector.currentSpanVector);
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleRotateDetector detector) {

            TransformInfo info = new TransformInfo();
            float scaleFactor;
            if (scaleEnabled) {
                // Spans and scale factor are computed lazily; -1 marks a value not yet computed
                if (detector.scaleFactor == -1.0f) {
                    if (detector.currentSpan == -1.0f) {
                        float spanX = detector.currentSpanX;
                        float spanY = detector.currentSpanY;
                        detector.currentSpan = (float) Math.sqrt(spanY * spanY + spanX * spanX);
                    }
                    float currentSpan = detector.currentSpan;
                    if (detector.previousSpan == -1.0f) {
                        float spanX = detector.previousSpanX;
                        float spanY = detector.previousSpanY;
                        detector.previousSpan = (float) Math.sqrt(spanY * spanY + spanX * spanX);
                    }
                    // For a current span vector (30, 40), span 50, and a previous span of 25, the
                    // factor is 2.
                    detector.scaleFactor = currentSpan / detector.previousSpan;
                }
                scaleFactor = detector.scaleFactor;
            } else {
                scaleFactor = 1.0f;
            }
            info.deltaScale = scaleFactor;
            // A disabled gesture contributes a neutral value: factor 1, angle 0 or offset 0.
            info.deltaAngle = rotateEnabled ? Vector2D.getAngle(rotationHelper, detector.currentSpanVector) : 0.0f;
            info.deltaX = translateEnabled ? detector.focusX - lastX : 0.0f;
            info.deltaY = translateEnabled ? detector.focusY - lastY : 0.0f;
            info.pivotX = lastX;
            info.pivotY = lastY;
            info.minimumScale = minScale;
            info.maximumScale = maxScale;

            applyTransform(view, info);

            return false;
        }
    }


    //Load suit images, downloading the missing ones from the server
    private class LoadSuitImagesTask extends AsyncTask<String, Bitmap, Object> {
        /**
         * Last downloaded image, held in a field between decoding, publishing and caching.
         */
        Bitmap bitmap;
        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(String... params) {

            // Suits are tried in order from 1 to MyApplication.suitCount, so the list follows that
            // numbering, minus any number whose download fails.
            for (int i = 1; i <= MyApplication.suitCount; i++) {
                suitFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/tempJacketMen/suit"+i+".png");
                if (suitFile.exists()){
                    Bitmap myBitmap = BitmapFactory.decodeFile(suitFile.getPath());
                    // publishProgress hands the bitmap to onProgressUpdate on the UI thread, where
                    // suitBitmaps and the adapter are used.
                    publishProgress(myBitmap);
                }else {
                    try {
                        // When the cached file is missing, the image is fetched over HTTP, decoded
                        // and published first, then written to the same path so later runs read it
                        // from disk.
                        URL url = new URL("http://assets.example/Frames/Suit_Wear_All_PhotoSuit/jacket/suit"+i+".png");
                        URLConnection connection = url.openConnection();
                        connection.connect();

                        // download the file
                        InputStream input = connection.getInputStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);

                        bitmap = BitmapFactory.decodeStream(bufferedInputStream);

                        bufferedInputStream.close();
                        input.close();
                        publishProgress(bitmap);
                        // Cache the downloaded image on the device
                        FileOutputStream out = null;
                        try {
                            // Creates the tempJacketMen folder on the first download.
                            suitFile.getParentFile().mkdirs();
                            out = new FileOutputStream(suitFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            // PNG is a lossless format, the compression factor (100) is ignored

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (out != null) out.close();
                        }
                    } catch (IOException e) {
                        // A failed download for one number is logged and the loop goes on to the
                        // next.
                        Log.e("Hub", "Error getting the image from server : " + e.getMessage().toString());
                    }
                }
            }

            return "Executed";
        }

        @Override
        public void onPostExecute(Object result) {
        }

        @Override
        public void onProgressUpdate(Bitmap... values) {
            // Appends on the UI thread and tells the grid's adapter to redraw when one has been
            // created.
            suitBitmaps.add(values[0]);
            if (bottomAdapter != null) bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts a delta given in the view's own coordinates into parent coordinates with the view's
     * matrix, so scale and rotation are included: at scale 2 with no rotation, a local move of 10
     * px shifts the view by 20 px.
     */
    public static void translateView(View view, float dx, float dy) {

        float[] mappedVector = {dx, dy};
        view.getMatrix().mapVectors(mappedVector);

        view.setTranslationX(view.getTranslationX() + mappedVector[0]);
        view.setTranslationY(view.getTranslationY() + mappedVector[1]);
    }
    public static void applyTransform(View view, TransformInfo info) {

        float px = info.pivotX;
        float py = info.pivotY;
        // Moving the pivot alone would shift the drawn view; mapping the local origin before and
        // after the change and subtracting the difference from the translation keeps it in place.
        if (view.getPivotX() != px || view.getPivotY() != py) {
            float[] mappedPivot = {0f, 0f};
            view.getMatrix().mapPoints(mappedPivot);

            view.setPivotX(px);
            view.setPivotY(py);

            float[] mappedPivotPrime = {0f, 0f};
            view.getMatrix().mapPoints(mappedPivotPrime);

            view.setTranslationX(view.getTranslationX() - (mappedPivotPrime[0] - mappedPivot[0]));
            view.setTranslationY(view.getTranslationY() - (mappedPivotPrime[1] - mappedPivot[1]));
        }

        translateView(view, info.deltaX, info.deltaY);

        float scale = view.getScaleX() * info.deltaScale;
        // Scale is clamped into [minimumScale, maximumScale]: at scale 8 with a factor of 2, 16
        // becomes 10.
        scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);

        float rotation = view.getRotation() + info.deltaAngle;
        // Rotation is wrapped by one turn to stay within -180..180: 170 plus 20 gives 190, stored
        // as -170.
        if (rotation > 180) {
            rotation -= 360;
        } else if (rotation < -180) {
            rotation += 360;
        }
        view.setRotation(rotation);

    }
    /**
     * Drops the oldest entries until at most two remain; trimToSize also shrinks the backing array
     * after each removal.
     */
    public void trimUndoHistory() {
        while (undoBitmaps.size() > 2) {

            undoBitmaps.remove(0);
            undoBitmaps.trimToSize();
        }
    }
    /**
     * Static entry point that SaveImageTask uses to render canvasLayout through the given
     * activity.
     */
    public static Bitmap captureView(EditActivity activity, RelativeLayout canvasLayout) {
        return activity.drawViewToBitmap(canvasLayout);
    }
}
