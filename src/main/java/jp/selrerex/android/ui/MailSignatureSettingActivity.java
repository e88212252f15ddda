/*
 * Runs the mail signature settings screen: an enable checkbox, an insert position (top or bottom)
 * picked in a radio modal, and the signature text edited in a text modal. onCreate builds two
 * PropertyItem rows whose ids 0 and 1 are both their index in mPropList and their
 * startActivityForResult request code, so onActivityResult finds the row by requestCode. Edits are
 * held in signatureText and insertPosition until Done sends a SaveSignatureRequest through
 * startNetAccess. doNetAccess performs the save, and postNetAccess copies the values into
 * mApplication and finishes. Back compares the held values with mApplication and asks for
 * confirmation only when something differs.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.TextFieldKind;
import jp.selrerex.android.ui.view.SelectableItem;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.CertificateException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.TimeoutException;
import jp.selrerex.common.net.protocol.ProtocolException;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.signature.SaveSignatureRequest;
import jp.selrerex.common.data.signature.SaveSignatureResult;
import jp.selrerex.common.data.signature.SignatureDataAccess;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.util.TextUtil;

public class MailSignatureSettingActivity extends TimerBaseActivity 
{
	
    /**
     * Container that both rows are added to; it also serves as the parent when the row layouts are
     * inflated.
     */
    private ViewGroup mParentContainer;
	private ViewGroup propContainer;
	private LayoutInflater mInflater;
	
    /**
     * The index of each entry equals its PropertyItem id and request code: 0 is the radio row and
     * 1 is the text row.
     */
    private ArrayList<PropertyItem> mPropList;

    private CheckBox mEnableCheckBox;//checkbox

    private Button mBackBtn;
    private Button mDoneBtn;
    private ToggleButton mEnableSelect;
    private Spinner mPositionSelect;
    

    private EditText mSignatureTxt;

    /**
     * Working copy of the signature; it starts empty and is replaced with the stored signature at
     * the end of onCreate.
     */
    private String signatureText = "";

	private ViewGroup signatureTextLabel;
    
    /**
     * 0 means top and 1 means bottom, matching the value strings "0" and "1" given to the radio
     * items.
     */
    private int insertPosition = 0;
    /**
     * Used only for the initial checked state; later comparisons read mApplication.getEnableFlag()
     * directly.
     */
    private boolean mSignatureEnable;
    
    private ViewGroup insertPositionLabel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mailsignaturesetting);
        // LayoutInflaterを取得
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mParentContainer = findViewById(R.id.MailSignatureSetting_Container);
        mPropList = new ArrayList<PropertyItem>();
        
        //ラベル非表示
        TextView cblabel = findViewById(R.id.AppSetting_IDSetting).findViewById(R.id.CBOnOff_Title);
        cblabel.setVisibility(View.GONE);
		
		//CB非表示
        View IDSettingView = findViewById(R.id.AppSetting_IDSetting);
        // The row is hidden while the checkbox is configured and is made visible again below.
        IDSettingView.setVisibility(View.GONE);
    	//onチェックボックス(保存ID)
        mEnableCheckBox = findViewById(R.id.AppSetting_IDSetting).findViewById(R.id.CBOnOff_cb);
        mSignatureEnable = mApplication.getEnableFlag();
		String label = getResources().getString(R.string.MailSignatureSetting_EnableSelectLavel);
        mEnableCheckBox.setText(label);
		//ボタン初期化
		mEnableCheckBox.setChecked(mSignatureEnable);
		//表示
        IDSettingView.setVisibility(View.VISIBLE);
        
        
        //位置決めるセレクター
        PropertyItem insertPositionProp = null;
		String top = getResources().getString(R.string.MailSignatureSetting_SignaturePositionTop);
		String bottom = getResources().getString(R.string.MailSignatureSetting_SignaturePositionBottom);
		// Id 0 is also the request code and the mPropList index, so this row must be added to the
		// list first.
		insertPositionProp = new PropertyItem(0, "", getResources().getString(R.string.MailSignatureSetting_PointSelectLavel),
                "radio",true,true,false);//plist作り(みため)
		boolean checktop = false;
		// Any stored position other than 0 checks the bottom item; for example, 1 leaves checktop
		// false and checks "bottom".
		if(mApplication.getInsertPosition()==0){
			checktop = true;
		}
		insertPositionProp.addValueItem(top, checktop, "0");
		insertPositionProp.addValueItem(bottom, !checktop, "1");
		
		//署名入力
		PropertyItem signatureTextProp = new PropertyItem(1, "", getResources().getString(R.string.MailSignatureSetting_SignatureInputLavel),
		"text",true,true,false, mApplication.getSignature());//plist作り(みため)
        
        
        //プロパリストに代入
        mPropList.add(insertPositionProp);
        // The add order puts the radio row at index 0 and the text row at index 1, matching their
        // ids.
        mPropList.add(signatureTextProp);
       
       
        //ラベル表示
        propContainer = getRadioView(insertPositionProp);//createpropview
        mParentContainer.addView(propContainer);//viewにラベル表示
        propContainer = null;
        
         //ラベル表示
        propContainer = getInputTextView(signatureTextProp);//createpropview
        mParentContainer.addView(propContainer);//viewにラベル表示
        
       
        //Navigationの取得
        mBackBtn = findViewById(R.id.Navigation_BackBtn);
        mDoneBtn = findViewById(R.id.Navigation_DoneBtn);
        
        // ＜戻る＞ボタンの処理
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmBackAction();
            }
        });
        // (決定)ボタンの処理
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	doSaveMailSignatureData();
            }
        });
		
		//アプリ情報取得
		signatureText = mApplication.getSignature();
		// These fields are the baseline read by the click listeners above, by confirmBackAction
		// and by the save.
		insertPosition = mApplication.getInsertPosition();
		killToolbar();
    }

   
	
	/**
	 *<<ラジオビューを返す>>
	 */
	private ViewGroup getRadioView(final PropertyItem prop)
	{
		//ラジオを追加
	    insertPositionLabel = (ViewGroup)(mInflater.inflate(R.layout.picklist_view, mParentContainer, false));
		
	    TextView labelTxt = insertPositionLabel.findViewById(R.id.PickListView_Title);
		
		        
        // ラベル名表示
        if (prop.isRequire()) {
            // 必須項目ならラベルの表示色を変更
            labelTxt.setTextColor(getResources().getColor(R.color.textInRequired));
        }
        labelTxt.setText(prop.getName());
		
		
		TextView modelLabelTxt = insertPositionLabel.findViewById(R.id.PickListView_Content);
		// The label shows the first checked value's name, or stays empty when the list is null or
		// nothing is checked.
		String modelName = "";
		List<PropertyItem.PropertyValueItem> values = prop.getValueList();
		if(values != null){
			for(PropertyItem.PropertyValueItem item : values){
				if(item.isChecked()){
					modelName = item.getName();
					break;
				}
			}
		}
		
        modelLabelTxt.setText(modelName);
		
		
		final List<PropertyItem.PropertyValueItem> valueList = prop.getValueList();
		if (valueList != null) {
			// The select button gets a listener only when value items exist.
			ImageButton radioBtn = insertPositionLabel.findViewById(R.id.PickListView_EditBtn);
			
			// “選択”ボタンの処理
		    radioBtn.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View view) {
					// Checked marks come from the current insertPosition, not the item flags, so
					// reopening reflects the last modal result; for example, 1 gives "1", which
					// checks the bottom item.
					String  insertPos = new Integer(insertPosition).toString();
		    		ArrayList<SelectableItem> list = new ArrayList<SelectableItem>(valueList.size()); 
		        	for (PropertyItem.PropertyValueItem item: valueList) {
						boolean checked = insertPos.equals(item.getValue());
		    			list.add(new SelectableItem(item.getName(), item.getValue(), checked));
		    		}
		    		Intent intent = new Intent(MailSignatureSettingActivity.this, RadioModalActivity.class); 
					intent.putExtra("Title", prop.getName());
					intent.putExtra("SelectItemList", list);
					// Request code 0 is routed back to this row through mPropList in
					// onActivityResult.
					startActivityForResult(intent, prop.getId()); 
		        }
		    });
		}
		return insertPositionLabel;
	}
	
	/**
	 *<<テキストボックスの表示>>
	 */
	private ViewGroup getInputTextView(final PropertyItem prop)
	{
		//テキストボックス追加
      	signatureTextLabel = (ViewGroup)(mInflater.inflate(R.layout.inputtext_view, mParentContainer, false));
	    TextView labelTxt = signatureTextLabel.findViewById(R.id.InputTextView_Title);
        // ラベル名表示
        if (prop.isRequire()) {
            // 必須項目ならラベルの表示色を変更
            labelTxt.setTextColor(getResources().getColor(R.color.textInRequired));
        }
        labelTxt.setText(prop.getName());

        TextView modelLabelTxt = signatureTextLabel.findViewById(R.id.InputTextView_Content);

        // At creation, the row shows the PropertyItem's text, which is the stored signature.
        String modelName = prop.getText();//テキストボックスへの表記
        final TextFieldKind propKey = TextFieldKind.body;
		
        modelLabelTxt.setText(modelName);
         // View
        ImageButton edit = signatureTextLabel.findViewById(R.id.InputTextView_EditBtn);
        
        // “編集”ボタンの処理
        edit.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	            Intent intent = new Intent(MailSignatureSettingActivity.this, TextBoxModalActivity.class);
	            intent.putExtra("TitleLabel", prop.getName());
	            intent.putExtra("PropertyType", propKey);
	            intent.putExtra("InputAreaMode", 2);
				// The current signatureText is passed, so the modal opens with the latest unsaved
				// edit.
				intent.putExtra("InitialValue", signatureText);
				intent.putExtra("BooleanFocusOnTop", true);
	            startActivityForResult(intent, prop.getId());
	        }
        });

		
		return signatureTextLabel;
	}
    
    
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result except request code 1333 is treated as one of this screen's modals and its
        // code is used as the mPropList index.
        if(resultCode == Activity.RESULT_OK && requestCode != 1333) {
            // 正常にデータ入力された場合
            PropertyItem prop = mPropList.get(requestCode);
            if (prop != null) {
                switch(prop.getType()) {
                    case TEXT:
                        // 入力値を格納してViewのText値に反映
                        signatureText = data.getStringExtra("Result-String");
                        updateTextView(prop);
                        break;
                    case RADIO:
                        // 選択データからvalue値を取り出して保持
                        SelectableItem item = (SelectableItem)data.getSerializableExtra("ResultValue");
                        // The chosen item's value string is parsed, so "0" gives 0 and "1" gives
                        // 1.
                        insertPosition = Integer.parseInt(item.getValue());
                        // 保持した値から選択値のnameを求めて表示に反映
                        updateRadioView(prop);
                        break;
                }
            }
        }
        // The superclass handler runs for every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * <<ラジオビューを選択されたものに更新>>
	 */
	private void updateRadioView(final PropertyItem prop){
		//選択値のラベルを取得
        String checkedName = getCheckedNameFromData(prop);

        // 選択されたものの表記に変更
		TextView modelLabelTxt = insertPositionLabel.findViewById(R.id.PickListView_Content);
		modelLabelTxt.setText(checkedName);
	}
	
	/**
	 *<<プロパティデータから選択値を返す>>
	 */
	private String getCheckedNameFromData(final PropertyItem prop){
		//valueリストの取得
		String checkedName = null;
		// Returns null when there is no value list or no value matches insertPosition.
		List<PropertyItem.PropertyValueItem> valueList = prop.getValueList();
		if (valueList == null) {
			return checkedName;
		}
		
		//valueリストからインデックスを検索
		String insertPositionString = new Integer(insertPosition).toString();
		for (PropertyItem.PropertyValueItem item : valueList) {
			if (item.getValue().equals(insertPositionString)) {
				checkedName = item.getName();
				break;
			}
		}
		return checkedName;
	}
    
	/**
	 * <<テキストビューを選択されたものに更新>>
	 */
	private void updateTextView(PropertyItem prop)
	{
        TextView modelLabelTxt = signatureTextLabel.findViewById(R.id.InputTextView_Content);//テキストボックス
        
        String text = signatureText;//テキストボックスに表示するテキスト

        // Masking applies only to PASSWORD rows; "abc" becomes "***", and because "." does not
        // match line breaks, newlines are kept. The signature row is never masked.
        if (prop.getType() == PropertyItem.PropertyType.PASSWORD && !TextUtil.isEmpty(text)) {
            text = text.replaceAll(".", "*");
        }
        modelLabelTxt.setText(text);//署名：テキストボックスに表示
	}

    /**
     * ＜戻る＞ボタンを押した時のアクション
     */
    private void confirmBackAction() {
    	String title = getString(R.string.YesNo_NoticeTitle);
    	String msg = getString(R.string.YesNo_CancelBeforeSave);

		BaseActivity.YesNoListener callback = new BaseActivity.YesNoListener() {
			@Override
            public void performNo() {
            }

			@Override
            public void performYes() {
				finish();
            }
        };
        // The dialog appears only if the signature, position or checkbox differs from the stored
        // value. "Yes" finishes and "No" keeps the screen open; with no change, the screen closes
        // at once.
        if(!this.mApplication.getSignature().equals(signatureText)
        		||this.insertPosition != this.mApplication.getInsertPosition()
        		||this.mEnableCheckBox.isChecked() != this.mApplication.getEnableFlag()) {
        	showYesNoDialog(title, msg, callback);
        }else{
        	finish();
        }
    }
    
    
    
    
    
    
    
    /**
     * ＜決定＞ボタン
     */
	private void doSaveMailSignatureData() {
		
		// The checkbox state is sent as "true" or "false", and the position as "0" or "1".
		String strEnable = String.valueOf(mEnableCheckBox.isChecked());
		String strInsertPosition = String.valueOf(insertPosition);
		//署名の前後の空白・改行を除去
		String strSignature = signatureText.trim();
		// 処理要求を作成
		SaveSignatureRequest req = new SaveSignatureRequest(getSessionId());
		// Only the trimmed signature is sent; the working copy keeps its surrounding whitespace.
		req.setParameter("enableFlag", strEnable);
		req.setParameter("insertPosition", strInsertPosition);
		req.setParameter("signature", strSignature);
		
        
		// The progress dialog is dismissed both in doNetAccess after the save and in
		// postNetAccess.
		showNetDialog(getString(R.string.MailSignatureSetting_SignatureRunMessage));
		startNetAccess(NETACCESS_MAINSIGNATURE, req);
	}
	
	private SaveSignatureResult saveMailSignatureData(SaveSignatureRequest request) throws ProtocolException, TimeoutException, AuthException, 
	ServerException, ParseException, CertificateException, SessionException, DataException{
		// The generic data-access lookup is cast to the signature accessor that performs the save
		// request.
		SignatureDataAccess sig = (SignatureDataAccess) getDataAccessInstance(SignatureDataAccess.class);
		return sig.saveMailSignatureData(request);
	}
    
	
	
    /*************************************************************************************************************************
     *	通信
     ************************************************************************************************************************/
     private static final int NETACCESS_MAINSIGNATURE = 1;

    /** 通信処理 **/
    @Override
    protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
       NetResponse response;
        // Work code 1 saves the signature; every other code goes to the superclass.
        switch (workCode) {
            case NETACCESS_MAINSIGNATURE:
            	response = saveMailSignatureData((SaveSignatureRequest)request);
            	dismissNetDialog();
                break;
            default:
                response = super.doNetAccess(workCode, request);
        }
        return response;
    }

    // 通信後処理
    @Override
    protected boolean postNetAccess(int workCode, NetResponse response) {
        // When the base handling rejects the response, the stored settings stay unchanged and the
        // screen stays open.
        if(!super.postNetAccess(workCode,response)) {
            return false;
        }
        dismissNetDialog();
        
        switch (workCode) {
            case NETACCESS_MAINSIGNATURE:
            	// The checkbox is read at this point, and the signature is trimmed the same way as
            	// the value that was sent.
            	this.mApplication.setEnableFlag(this.mEnableCheckBox.isChecked());
            	this.mApplication.setInsertPosition(this.insertPosition);
            	this.mApplication.setSignature(this.signatureText.trim());
            	finish();
                break;
        }
        
        return true;
    }
}
