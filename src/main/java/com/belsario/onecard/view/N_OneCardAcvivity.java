/*
 * Hosts the one-card screens in a single frame. onCreate measures the screen, sizes the title and
 * shows the balance fragment, which reports row taps back through showFunction. Positions 1 and 2
 * replace the frame with a detail fragment on the back stack, while 0 and 3 only show a toast.
 * Fragments call showTitle to set the shared title bar, and the back handler leaves the activity
 * once no transaction is stacked.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.onecard.R;
import com.belsario.onecard.controller.N_OneCardFun;
import com.belsario.onecard.view.custom.OnItemSelectListener;
import com.belsario.onecard.view.custom.TitleListener;

/**
 * 新一卡通 主页
 *
 */
@SuppressLint("NewApi")
public class N_OneCardAcvivity extends N_OneCardFun implements OnItemSelectListener ,TitleListener{
	private TextView titleView=null;
	private FragmentManager fragmentManager=null;
	private FragmentTransaction fragmentTransaction=null;
	private OneCardBalanceFragment balanceFragment;	 
	private MissingCardFragment missingCardFragment=null;
	private OneCardDetailFragment detailFragment=null;
	private OneCardDetailFragment rechargeFragment=null;
	/**
	 * Measured once in onCreate; the height is handed to the balance fragment as its icon size.
	 */
	private int screenWidth,screenHeight;

	@Override
	public void showFunction(int position) {
		// Positions follow the order of the balance fragment's items list, so reordering that list
		// changes which action a row triggers.
		switch (position) {
		case 0://卡片充值
			Toast.makeText(N_OneCardAcvivity.this, "开发中", Toast.LENGTH_SHORT).show();

			break;
		case 1://消费明细
            // The type number is stored in the detail fragment's arguments and sent with each of
            // its requests: 1 here for spending details, 0 below for recharge details.
            detailFragment=OneCardDetailFragment.newInstance("消费明细", 1);            
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.n_onecard_frame, detailFragment);
            // Recording the replacement lets backview pop back to the balance list.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
			break;
		case 2://充值明细
            rechargeFragment=OneCardDetailFragment.newInstance("充值明细", 0);            
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.n_onecard_frame, rechargeFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
			break;
		case 3://卡片挂失
            Toast.makeText(N_OneCardAcvivity.this, "开发中", Toast.LENGTH_SHORT).show();
            break;
		default:
			break;
		}
		
	}
	@Override
	public void showTitle(String title) {
		titleView.setText(title);
		
	}

	/**
	 * Click handler referenced by the layout; an empty back stack means only the balance screen is
	 * showing, so the activity finishes with a slide animation.
	 */
	public void backview(View v) {
		//当栈内没有会退键时
		if(fragmentManager.getBackStackEntryCount()==0){
		    finish();            
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
		}
		fragmentManager.popBackStack();
	}
	/**
	 * 卡片挂失标签点击方法
	 * @param v
	 */
	public void lost_found(View v){
        Toast.makeText(N_OneCardAcvivity.this, "开发中", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or the window throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.n_aty_onecard);
        screenWidth =getScreenWidth(N_OneCardAcvivity.this);
        screenHeight = getScreenHeight(N_OneCardAcvivity.this);        
        titleView=(TextView)findViewById(R.id.n_onecard_title);
        // Below 200 pixels wide the title gets larger text and padding; the balance fragment and
        // its adapter use the same threshold.
        if (screenWidth<200) {
            titleView.setTextSize(40);
            titleView.setPadding(18, 18, 18, 18);
        }
		fragmentManager=getSupportFragmentManager();
		// The activity is passed as both context and row-select listener; the fragment also casts
		// its host to TitleListener when attached.
		balanceFragment=new OneCardBalanceFragment(N_OneCardAcvivity.this,screenWidth,screenHeight,this);
		fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.n_onecard_frame, balanceFragment);
		// Committed without addToBackStack, so back on this first screen reaches the empty-stack
		// branch of backview.
		fragmentTransaction.commit();
		
		
	}
	
	
}
