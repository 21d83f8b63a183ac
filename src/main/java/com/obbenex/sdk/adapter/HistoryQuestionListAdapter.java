/*
 * Supplies the rows of a ListView that lists submitted questions and their replies, with each row
 * built in code. createView builds a question line over an indented reply line and stores their
 * views in fields. getView either builds a new row that way or finds the same views in a recycled
 * row by child index, then fills them from one FeedBackProblem. The view fields are shared state
 * that each getView call overwrites before it uses them. getCount shows only the first entry until
 * setShowNextData(true) is called.
 */
package com.obbenex.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.dkmproxy.framework.util.CommonUtils;
import com.facebook.X5ResourcesUtil;

import com.obbenex.sdk.DKMConfigManager;
import com.obbenex.sdk.bean.FeedBackProblem;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 *    为查询报错记录提供的listview适配器，功能：提供数据并且创建解析
 *
 */
public class HistoryQuestionListAdapter extends BaseAdapter {

	private Context context;//上下文
	private List<FeedBackProblem> dataList;//用于显示的数据list
	/**
	 * When this is false and the list has more than one entry, getCount reports 1, so only the
	 * first question is shown.
	 */
	private boolean showNextdata=false;
	/**
	 * These fields point at the views of the row that getView fills: the ones createView built, or
	 * the children of the convertView that getView reuses.
	 */
	private TextView questionContentTv;
	private TextView questionDateTv;
	private TextView feedbackContentTv;
	private TextView feedbackDateTv;
	private ImageView questionIv;
	private ImageView feedbackIv;
	/**
	 * Pixel values from CommonUtils.dip2px for 10, 15, 18 and 20, computed once in the constructor
	 * and used as margins and icon sizes in createView.
	 */
	private int dip_10;
	private int dip_15;
	private int dip_18;
	private int dip_20;
	
	public HistoryQuestionListAdapter(Context context){
		this.context=context;
		dip_10=CommonUtils.dip2px(context, 10);
		dip_15=CommonUtils.dip2px(context, 15);
		dip_18=CommonUtils.dip2px(context, 18);
		dip_20=CommonUtils.dip2px(context, 20);
	}
	
	/**
	 * Keeps the given list by reference, not a copy, and does not notify the list view; a null
	 * list makes getCount return 0.
	 */
	public void setList(List<FeedBackProblem> list){
		dataList=list;
	}
	
	public void setShowNextData(boolean showNextdata){
		this.showNextdata=showNextdata;
	}

	@Override
	public int getCount() {
		// For example: a null or empty list gives 0 and one entry gives 1. Five entries give 1
		// while showNextdata is false and 5 once it is true.
		int count=0;
		if(dataList!=null){
			if(dataList.size()>1&&!showNextdata){
				count=1;
			}else{
				count=dataList.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return dataList!=null?dataList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return dataList!=null?position:0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is one that createView built, so its children are looked up in the order
		// createView adds them; changing that order breaks these casts. questionIv and
		// questionDateTv are not looked up again because getView does not use them.
		if(convertView==null){
			convertView=createView();
		}else{
			ViewGroup questionRow=(ViewGroup)((ViewGroup)convertView).getChildAt(0);
			ViewGroup feedbackRow=(ViewGroup)((ViewGroup)convertView).getChildAt(1);
			questionContentTv=(TextView)questionRow.getChildAt(1);
			feedbackIv=(ImageView)feedbackRow.getChildAt(0);
			feedbackContentTv=(TextView)feedbackRow.getChildAt(1);
			feedbackDateTv=(TextView)feedbackRow.getChildAt(2);
		}
		// dataList is not null here, because getCount returns 0 when no list is set, so no row is
		// requested.
		FeedBackProblem feedBackProblem=dataList.get(position);
		// A blank date, or the text "null" in any case, becomes an empty string, so a question
		// "Help" with no date is shown as "Help" followed by two spaces.
		String date="";
		if(!StringUtils.isEmpty(feedBackProblem.getQuestion_date())&&
				!feedBackProblem.getQuestion_date().equalsIgnoreCase("null")){
			date=feedBackProblem.getQuestion_date();
		}
		questionContentTv.setText(feedBackProblem.getQuestion()+"  "+date);
		// With no reply, the row shows the not-responded icon and a fixed waiting message. The
		// reply date view stays hidden in both branches because the date is appended to the text
		// instead.
		if(TextUtils.isEmpty(feedBackProblem.getFeedback())){
			// The loaded drawable takes the bounds of the current background, if the row has one
			// yet. When it cannot be loaded, the resource id is used instead.
			Drawable drawable=X5ResourcesUtil.getDrawable("question_notresponse");
			if(drawable!=null){
				if(feedbackIv.getBackground()!=null){
					drawable.setBounds(feedbackIv.getBackground().getBounds());
				}
				feedbackIv.setBackgroundDrawable(drawable);
			}else{
				feedbackIv.setBackgroundResource(X5ResourcesUtil.getDrawableId(context, "question_notresponse"));
			}
			feedbackDateTv.setVisibility(View.GONE);
			feedbackContentTv.setText("你的问题已提交，请耐心等待，如有必要，请联系客服");
		}else{
			Drawable drawable=X5ResourcesUtil.getDrawable("question_response");
			if(drawable!=null){
				if(feedbackIv.getBackground()!=null){
					drawable.setBounds(feedbackIv.getBackground().getBounds());
				}
				feedbackIv.setBackgroundDrawable(drawable);
			}else{
				feedbackIv.setBackgroundResource(X5ResourcesUtil.getDrawableId(context, "question_response"));
			}
			// The date is reset so that the question's date is not carried over to the reply.
			date="";
			if(!TextUtils.isEmpty(feedBackProblem.getFeedback_date())&&
					!feedBackProblem.getFeedback_date().equalsIgnoreCase("null")){
				date=feedBackProblem.getFeedback_date();
			}
			feedbackContentTv.setText(feedBackProblem.getFeedback()+"  "+date);
			feedbackDateTv.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Stacks two horizontal lines in a vertical container, each with a top margin of dip_10; the
	 * reply line is also indented by dip_20. Each line holds a dip_18 square icon, a text view
	 * with weight 1 that takes the free width, and a hidden date view.
	 */
	private View createView() {
		LinearLayout linearLayout_parent=new LinearLayout(context);
		linearLayout_parent.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin=dip_10;
		
		//第一行 问题
		LinearLayout linearLayout_q=new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams_iv=new LinearLayout.LayoutParams(dip_18, dip_18);
		questionIv=new ImageView(context);
		questionIv.setImageResource(X5ResourcesUtil.getDrawableId(context, "question"));
		linearLayout_q.addView(questionIv, layoutParams_iv);
		
		LinearLayout.LayoutParams layoutParams_texts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_texts.leftMargin=dip_15;
		layoutParams_texts.weight=1;
		questionContentTv=new TextView(context);
		questionContentTv.setTextSize(14);
		questionContentTv.setTextColor(DKMConfigManager.CX_COLOR);
		linearLayout_q.addView(questionContentTv, layoutParams_texts);
		
		// A new params object is needed because the previous one now belongs to questionContentTv,
		// and changing it would move that view as well.
		layoutParams_texts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_texts.leftMargin=dip_10;
		questionDateTv=new TextView(context);
		questionDateTv.setTextSize(14);
		questionDateTv.setTextColor(DKMConfigManager.CX_COLOR);
		questionDateTv.setVisibility(View.GONE);
		linearLayout_q.addView(questionDateTv, layoutParams_texts);
		
		linearLayout_parent.addView(linearLayout_q, layoutParams);
		
		//第二行 回复
		layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin=dip_10;
		layoutParams.leftMargin=dip_20;
		LinearLayout linearLayout_f=new LinearLayout(context);
		layoutParams_iv=new LinearLayout.LayoutParams(dip_18, dip_18);
		feedbackIv=new ImageView(context);
		feedbackIv.setImageResource(X5ResourcesUtil.getDrawableId(context, "question_notresponse"));

		linearLayout_f.addView(feedbackIv, layoutParams_iv);
		
		layoutParams_texts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_texts.leftMargin=dip_15;
		layoutParams_texts.weight=1;
		feedbackContentTv=new TextView(context);
		feedbackContentTv.setTextSize(14);
		feedbackContentTv.setTextColor(Color.parseColor("#FF7F00"));
		linearLayout_f.addView(feedbackContentTv, layoutParams_texts);
		
		layoutParams_texts=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_texts.leftMargin=dip_10;
		feedbackDateTv=new TextView(context);
		feedbackDateTv.setTextSize(14);
		feedbackDateTv.setTextColor(Color.parseColor("#FF7F00"));
		feedbackDateTv.setVisibility(View.GONE);
		linearLayout_f.addView(feedbackDateTv, layoutParams_texts);
		
		linearLayout_parent.addView(linearLayout_f, layoutParams);
		
		return linearLayout_parent;
	}

}
