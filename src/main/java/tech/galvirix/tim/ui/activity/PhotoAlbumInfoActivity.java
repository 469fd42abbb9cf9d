/*
 * Shows the images of one album in a grid and marks the ones whose paths are already in the
 * selection list received from the caller. The selection is capped by PHOTO_TOTALNUM. The same
 * list object is handed to the grid adapter, and the photoAdd and photoDelete callbacks only
 * recompute the commit button from it. Tapping an image opens PhotoShowActivity with request code
 * 5001. Its returned selection replaces the local list and re-marks the grid, and if it was
 * confirmed there, this screen also finishes as confirmed. The back key, the back row and the
 * commit button all leave through setResultData with RESULT_OK.
 */
package tech.galvirix.tim.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.tim.R;
import tech.galvirix.tim.bean.im.PhotoAlbumInfoObj;
import tech.galvirix.tim.bean.im.PhotoAlbumObj;
import tech.galvirix.tim.ui.adapter.PhotoAlbumInfoAdapter;
import tech.galvirix.tim.ui.mylistener.PhotoAddDeleteListener;

/**
 * 相册详情界面
 */
public class PhotoAlbumInfoActivity extends MBaseActivity implements PhotoAddDeleteListener
{
    private LinearLayout ll_social_back;
    private GridView gv_photoAlbum;
    private TextView tv_apbi_social_describeTitle;

    /**
     * Album whose imageList isSelected flags are rewritten to mirror mCurrentPhotoPaths.
     */
    private PhotoAlbumObj mPhotoAlbumObj;
    private TextView tv_commit;
    /**
     * Selected image paths: read from the caller, passed to the preview, and returned in the
     * result under M_PIC_PATHS.
     */
    private ArrayList<String> mCurrentPhotoPaths;
    /**
     * Relayed unchanged between the preview (M_STATE extra) and this screen's result; it is only
     * changed from the preview's returned data.
     */
    private boolean mIsSendBig = false;
    /**
     * Maximum number of selectable images; it defaults to 1 when the extra is absent.
     */
    private int mPhotoTotalNum;
    private PhotoAlbumInfoAdapter mPhotoAlbumAdapter;

    @Override
    protected int onLayoutResID()
    {
        return R.layout.tim_activity_photoalbuminfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);

        // A missing extra becomes an empty list, so the later size() and loop calls never see
        // null.
        mCurrentPhotoPaths = getIntent().getStringArrayListExtra("CURRENT_PHOTOLIST");
        if (mCurrentPhotoPaths == null)
        {
            mCurrentPhotoPaths = new ArrayList<>();
        }
        mPhotoTotalNum = getIntent().getIntExtra("PHOTO_TOTALNUM", 1);
        mPhotoAlbumObj = (PhotoAlbumObj) getIntent().getSerializableExtra("PHOTOALBUMOBJ");
        // Must run after the null fallback above, because setCommitInfo reads
        // mCurrentPhotoPaths.size().
        setCommitInfo();
        if (mPhotoAlbumObj != null)
        {
            if (!TextUtils.isEmpty(mPhotoAlbumObj.bucketName))
            {
                tv_apbi_social_describeTitle.setText(mPhotoAlbumObj.bucketName);
                tv_apbi_social_describeTitle.setVisibility(View.VISIBLE);
            }

            // Nested match marks every album image whose path equals any selected path. Selected
            // paths that are not in this album stay in the list unmarked and still count toward
            // the total.
            for (int j = 0; j < mCurrentPhotoPaths.size(); j++)
            {
                String picPath = mCurrentPhotoPaths.get(j);
                for (int k = 0; k < mPhotoAlbumObj.imageList.size(); k++)
                {
                    PhotoAlbumInfoObj photoAlbumInfoObj = mPhotoAlbumObj.imageList.get(k);
                    String p = photoAlbumInfoObj.imagePath;

                    if (picPath.equals(p))
                    {
                        photoAlbumInfoObj.isSelected = true;
                    }
                }
            }

            mPhotoAlbumAdapter = new PhotoAlbumInfoAdapter(mPhotoAlbumObj.imageList, PhotoAlbumInfoActivity.this, this,
                    mCurrentPhotoPaths);

            // The adapter gets the cap and the commit TextView as well as the list.
            mPhotoAlbumAdapter.setTotalNum(mPhotoTotalNum);
            mPhotoAlbumAdapter.setTextView(tv_commit);
            gv_photoAlbum.setAdapter(mPhotoAlbumAdapter);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState)
    {
        super.initEvent(savedInstanceState);
        // Clicks do nothing when no album was passed in.
        gv_photoAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mPhotoAlbumObj != null)
                {
                    Intent intent = new Intent(PhotoAlbumInfoActivity.this, PhotoShowActivity.class);
                    intent.putExtra("PHOTOALBUMOBJ", mPhotoAlbumObj);
                    intent.putExtra("PHOTO_TOTALNUM", mPhotoTotalNum);
                    // Grid position doubles as the pager index, because PhotoShowActivity builds
                    // its page list from the same imageList in the same order.
                    intent.putExtra("PHOTO_INDEX", position);
                    intent.putExtra("M_STATE", mIsSendBig);
                    intent.putStringArrayListExtra("CURRENT_PHOTOLIST", mCurrentPhotoPaths);
                    // 5001 must match the requestCode check in onActivityResult.
                    PhotoAlbumInfoActivity.this.startActivityForResult(intent, 5001);
                }
            }
        });

        ll_social_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setResultData(false);
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setResultData(true);

            }
        });
        // setOnClickListener makes a view clickable again, so the grey, unclickable
        // empty-selection state is reapplied after the listener is registered.
        setCommitInfo();

    }

    /**
     * isClose true means the user confirmed; the caller reads it as ISCLOSE. The result code is
     * RESULT_OK even for back, so the current selection is always returned.
     */
    private void setResultData(boolean isClose)
    {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("M_PIC_PATHS", mCurrentPhotoPaths);
        intent.putExtra("ISCLOSE", isClose);
        intent.putExtra("M_STATE", mIsSendBig);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The result is set and finish() is requested before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResultData(false);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty selection shows the button grey and unclickable; otherwise it is orange and
     * clickable. For example, 2 picked out of a cap of 9 labels it "(2/9)确定".
     */
    private void setCommitInfo()
    {
        if (mCurrentPhotoPaths.size() == 0)
        {
            tv_commit.setTextColor(getResources().getColor(R.color.color_A1A1A1));
            tv_commit.setClickable(false);
        }
        else
        {
            tv_commit.setTextColor(getResources().getColor(R.color.color_EF7726));
            tv_commit.setClickable(true);
        }

        tv_commit.setText("(" + mCurrentPhotoPaths.size() + "/" + mPhotoTotalNum + ")" + "确定");
    }

    /**
     * The path is ignored; only the count shown on the button is refreshed.
     */
    @Override
    public void photoAdd(String path)
    {
        setCommitInfo();
    }

    @Override
    public void photoDelete(String path)
    {
        setCommitInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, non-OK results and other request codes leave the selection as it was.
        if (data != null)
        {

            if (resultCode == Activity.RESULT_OK)
            {
                if (requestCode == 5001)
                {
                    ArrayList<String> picPath = data.getStringArrayListExtra("M_PIC_PATHS");
                    mIsSendBig = data.getBooleanExtra("M_STATE", false);
                    // clear plus addAll keeps the same list instance that was handed to the
                    // adapter, instead of replacing the field.
                    mCurrentPhotoPaths.clear();
                    mCurrentPhotoPaths.addAll(picPath);
                    // All flags are reset first so images deselected in the preview lose their
                    // mark before the remaining paths are re-marked.
                    for (int i = 0; i < mPhotoAlbumObj.imageList.size(); i++)
                    {
                        mPhotoAlbumObj.imageList.get(i).isSelected = false;
                    }

                    if (mCurrentPhotoPaths.size() > 0)
                    {
                        for (int j = 0; j < mCurrentPhotoPaths.size(); j++)
                        {
                            String Path = mCurrentPhotoPaths.get(j);
                            for (int k = 0; k < mPhotoAlbumObj.imageList.size(); k++)
                            {
                                PhotoAlbumInfoObj photoAlbumInfoObj = mPhotoAlbumObj.imageList.get(k);
                                String p = photoAlbumInfoObj.imagePath;

                                if (Path.equals(p))
                                {
                                    photoAlbumInfoObj.isSelected = true;
                                }
                            }
                        }
                    }

                    mPhotoAlbumAdapter.notifyDataSetChanged();
                    setCommitInfo();
                    // A confirm in the preview propagates: this screen returns at once with
                    // ISCLOSE true.
                    boolean isClose = data.getBooleanExtra("ISCLOSE", false);
                    if (isClose)
                    {
                        setResultData(true);
                    }
                }
            }
        }
    }
}
