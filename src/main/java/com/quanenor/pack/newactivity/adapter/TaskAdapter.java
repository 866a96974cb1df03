/*
 * Feeds a RecyclerView with a task screen built from one list: a header row with a seven-day
 * sign-in strip and the wallet balance, a run of task rows, and a plain footer row. The first and
 * last list entries only claim the header and footer slots. getItemViewType picks the row kind by
 * position, onCreateViewHolder inflates the matching layout into one of three holder classes, and
 * onBindViewHolder fills it. Header and task rows read shared static state from BaseApplication
 * when they bind, and the header's day images read it again when tapped. Taps on a task row's
 * button go to a TaskItemClickListener, which must be registered before rows bind to receive them.
 */
package com.quanenor.pack.newactivity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanenor.pack.BaseApplication;
import com.quanenor.pack.bean.TaskBean;
import com.quanenor.pack.newactivity.RewardUtils;
import com.yxxinglin.xzid185227.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and
 * uses instanceof checks to tell the three row kinds apart.
 */
public class TaskAdapter extends RecyclerView.Adapter {

    /**
     * These ids only pass between getItemViewType and onCreateViewHolder, so any three distinct
     * ints work as long as both methods use the same constants.
     */
    private static final int VIEW_TYPE_TOP = 1001;
    private static final int VIEW_TYPE_ITEM = 1002;
    private static final int VIEW_TYPE_BOTTOM = 1003;

    /**
     * May be null when the constructor got none. onCreateViewHolder then takes the parent view's
     * context before inflating layouts or handing it to Glide.
     */
    private Context mContext;
    /**
     * Built once from mContext on the first onCreateViewHolder call and reused for every later
     * row.
     */
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied. Index 0 backs the header and the last index backs the footer,
     * and this adapter never reads their TaskBean values. Every index in between is one task row.
     */
    private List<TaskBean> taskList;
    /**
     * Formats money with exactly two decimals, so 12.5 shows as "12.50" and 3 as "3.00". Used for
     * both the wallet balance and task rewards.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Null until setOnItemClickListener is called. Binding checks it to decide whether a task
     * button gets a click handler at all.
     */
    private TaskItemClickListener itemClickListener;

    /**
     * Nothing is inflated here, so a null context is allowed as long as a parent view supplies one
     * when the first holder is created.
     */
    public TaskAdapter(Context context, List<TaskBean> list) {
        this.mContext = context;
        this.taskList = list;
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView adds the view itself while the parent's
     * layout params still apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context fallback has to run before the inflater is built, because
        // LayoutInflater.from needs a context.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }

        View itemView;

        // The cases mirror getItemViewType, with each of the three type ids mapped to its own
        // layout and holder class.
        switch (viewType) {
            case VIEW_TYPE_TOP:
                itemView = inflater.inflate(R.layout.fragment_task_item_top, viewGroup, false);
                return new TopViewHolder(itemView);
            case VIEW_TYPE_ITEM:
                itemView = inflater.inflate(R.layout.fragment_task_item_view, viewGroup, false);
                return new ItemViewHolder(itemView);
            case VIEW_TYPE_BOTTOM:
                itemView = inflater.inflate(R.layout.fragment_task_item_bottom, viewGroup, false);
                return new BottomViewHolder(itemView);
            default:
                return null;
        }
    }

    /**
     * Recycled holders still carry views from earlier rows. Each branch therefore sets its images,
     * texts and listeners again instead of relying on defaults.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Header row. Its data comes only from BaseApplication statics, never from
        // taskList.get(0).
        if (viewHolder instanceof TopViewHolder) {
            // bindTopItem gets signDay as an argument, but the handlers below read signDay and
            // signedToday again at tap time. A tap after those statics change therefore acts on
            // the new values even if the header was not rebound.
            bindTopItem(viewHolder, BaseApplication.signDay);
            TopViewHolder topViewHolder = (TopViewHolder) viewHolder;

            // Only the current day's image reacts to clicks
            topViewHolder.day1Image.setOnClickListener(new View.OnClickListener() {
                // Each bind installs fresh listeners, replacing any that a recycled header holder
                // still has.
                @Override
                public void onClick(View view) {
                    // Example: with signDay 0 and signedToday false, a tap on day 1 calls
                    // showCustomAd(1). Every other day image in that state does nothing.
                    if (BaseApplication.signDay == 0 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    // The two tests differ only in signedToday, so one tap shows at most one ad.
                    // With signDay 0 after signing today, a tap on day 1 gives showCustomAd(7).
                    if (BaseApplication.signDay == 0 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
            // Days 2 to 7 repeat the same pattern for signDay 1 to 6, so day image N reacts only
            // when signDay equals N minus 1.
            topViewHolder.day2Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.signDay == 1 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    if (BaseApplication.signDay == 1 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
            topViewHolder.day3Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.signDay == 2 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    if (BaseApplication.signDay == 2 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
            topViewHolder.day4Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.signDay == 3 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    if (BaseApplication.signDay == 3 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
            topViewHolder.day5Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.signDay == 4 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    if (BaseApplication.signDay == 4 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
            topViewHolder.day6Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.signDay == 5 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    if (BaseApplication.signDay == 5 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
            // Day 7 answers to signDay 6, the highest value bindTopItem draws a distinct state
            // for.
            topViewHolder.day7Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.signDay == 6 && !BaseApplication.signedToday)
                        RewardUtils.showCustomAd(1);
                    if (BaseApplication.signDay == 6 && BaseApplication.signedToday)
                        RewardUtils.showCustomAd(7);
                }
            });
        }

        // Task row. The adapter position indexes taskList directly, so task rows use entries 1
        // through size minus 2.
        if (viewHolder instanceof ItemViewHolder) {
            TaskBean taskBean = taskList.get(position);
            // Glide loads the task picture into the recycled image view, replacing whatever an
            // earlier row put there.
            Glide.with(mContext)
                    .load(taskBean.getPic())
                    .into(((ItemViewHolder) viewHolder).titleImage);

            ((ItemViewHolder) viewHolder).titleText.setText(taskBean.getTitle());

            // A target of 0 or less hides the progress row completely. The state check further
            // down still compares todayTimes with that target.
            if (taskBean.getCounts() > 0) {
                ((ItemViewHolder) viewHolder).signTimesLayout.setVisibility(View.VISIBLE);
                // The progress shows the smaller of todayTimes and the target. With a target of 7,
                // a todayTimes of 9 shows "7/7" and a todayTimes of 3 shows "3/7".
                if (BaseApplication.todayTimes > taskBean.getCounts()) {
                    ((ItemViewHolder) viewHolder).signTimesText.setText("" + taskBean.getCounts());
                } else {
                    ((ItemViewHolder) viewHolder).signTimesText.setText("" + BaseApplication.todayTimes);
                }
                ((ItemViewHolder) viewHolder).signCountText.setText("/" + taskBean.getCounts());
            } else {
                ((ItemViewHolder) viewHolder).signTimesLayout.setVisibility(View.GONE);
            }

            ((ItemViewHolder) viewHolder).bonusText.setText("+¥" + priceFormat.format(taskBean.getPrice()));

            // Button state depends on fixed positions. Position 1 follows todaySignIsOverTask alone.
            // Positions 3 and 4 always show "去完成". Every other task row uses isOver, then the sign
            // count. Reordering the list changes which task gets which rule.
            if (position != 1) {
                if (position != 3 && position != 4) {
                    // isOver wins over the count check, so a finished task stays grey even when
                    // todayTimes has reached its target.
                    if (taskBean.isOver()) {
                        ((ItemViewHolder) viewHolder).stateButton.setBackgroundResource(R.drawable.yuanjiao_btn_graybg);
                        ((ItemViewHolder) viewHolder).stateButton.setText("已完成");
                    } else if (BaseApplication.todayTimes >= taskBean.getCounts()) {
                        ((ItemViewHolder) viewHolder).stateButton.setBackgroundResource(R.drawable.yuanjiao_btn_redbg);
                        ((ItemViewHolder) viewHolder).stateButton.setText("去领取");
                    } else {
                        ((ItemViewHolder) viewHolder).stateButton.setBackgroundResource(R.drawable.yuanjiao_juxin_buldbg);
                        ((ItemViewHolder) viewHolder).stateButton.setText("去完成");
                    }
                } else {
                    ((ItemViewHolder) viewHolder).stateButton.setBackgroundResource(R.drawable.yuanjiao_juxin_buldbg);
                    ((ItemViewHolder) viewHolder).stateButton.setText("去完成");
                }
            } else {
                // Position 1 is the sign-in task. Its button depends only on todaySignIsOverTask, not on
                // the task's own isOver or target.
                if (BaseApplication.todaySignIsOverTask) {
                    ((ItemViewHolder) viewHolder).stateButton.setBackgroundResource(R.drawable.yuanjiao_btn_graybg);
                    ((ItemViewHolder) viewHolder).stateButton.setText("已完成");
                } else {
                    ((ItemViewHolder) viewHolder).stateButton.setBackgroundResource(R.drawable.yuanjiao_btn_redbg);
                    ((ItemViewHolder) viewHolder).stateButton.setText("立即签到");
                }
            }

            // The handler is attached only if a listener exists at bind time. A listener
            // registered later reaches only rows bound after that.
            if (itemClickListener != null) {
                ((ItemViewHolder) viewHolder).stateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position handed to the listener is worked out when the button is
                        // tapped, not captured from position at bind time. It therefore follows the
                        // holder if rows move without a rebind.
                        int layoutPosition = viewHolder.getLayoutPosition();
                        // Passes the row's whole item view, not the button, together with its
                        // layout position. That position counts the header, so position 1 is the
                        // first task row.
                        itemClickListener.onItemClick(viewHolder.itemView, layoutPosition);
                    }
                });
            }
        }

        // The footer shows its inflated layout unchanged and binds no data.
        if (viewHolder instanceof BottomViewHolder) {

        }

    }

    /**
     * Header and footer are counted too, since they occupy list entries. An empty list shows
     * nothing, and a one-entry list shows only the header.
     */
    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Chooses the row kind from the position alone. Example with 5 entries: position 0 is the
     * header, 1 to 3 are task rows and 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else if (position < (taskList.size() - 1)) {
            return VIEW_TYPE_ITEM;
        } else if (position == taskList.size() - 1) {
            return VIEW_TYPE_BOTTOM;
        } else
            return super.getItemViewType(position);
    }

    /**
     * Draws the wallet and the seven-day strip for day, the number of days already signed, from 0
     * to 6. The current day's image becomes fan3bei and earlier days become gold_coin_end with the
     * state text "已领". Later days among 1 to 6 show gold_coin, and day 7 shows box unless it is
     * current. The tag shows only over the current day, and that day's title is hidden.
     */
    private void bindTopItem(RecyclerView.ViewHolder viewHolder, int day) {
        TopViewHolder topViewHolder = (TopViewHolder) viewHolder;

        // walletBalance goes through priceFormat, so the header always shows it with two decimals.
        topViewHolder.walletText.setText("" + priceFormat.format(BaseApplication.walletBalance));
        // The header counter shows signDay, not todayTimes, which the task rows use.
        topViewHolder.signTimesText.setText("" + BaseApplication.signDay);

        // Each case sets the images, tags and titles of days 1 to 6 outright, but sets state text
        // only for days before the current one. Texts for later days keep whatever the layout or
        // an earlier bind left there.
        switch (day) {
            // Nothing signed yet, so day 1 is current and no state text is set.
            case 0:
                topViewHolder.day1Image.setImageResource(R.mipmap.fan3bei);
                topViewHolder.day2Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day3Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day4Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day5Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day6Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day7Image.setImageResource(R.mipmap.box);

                topViewHolder.day1Tag.setVisibility(View.VISIBLE);
                topViewHolder.day2Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day3Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day4Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day5Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day6Tag.setVisibility(View.INVISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.INVISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.VISIBLE);

                break;
            // One day signed: day 1 is claimed and day 2 becomes current.
            case 1:
                topViewHolder.day1Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day2Image.setImageResource(R.mipmap.fan3bei);
                topViewHolder.day3Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day4Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day5Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day6Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day7Image.setImageResource(R.mipmap.box);

                topViewHolder.day1Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day2Tag.setVisibility(View.VISIBLE);
                topViewHolder.day3Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day4Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day5Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day6Tag.setVisibility(View.INVISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.INVISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.VISIBLE);

                topViewHolder.day1StateText.setText("已领");

                break;
            // Two days signed. Each case moves the pattern one slot to the right, and the visible
            // tag and the hidden title follow the current day.
            case 2:
                topViewHolder.day1Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day2Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day3Image.setImageResource(R.mipmap.fan3bei);
                topViewHolder.day4Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day5Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day6Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day7Image.setImageResource(R.mipmap.box);

                topViewHolder.day1Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day2Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day3Tag.setVisibility(View.VISIBLE);
                topViewHolder.day4Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day5Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day6Tag.setVisibility(View.INVISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.INVISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.VISIBLE);

                topViewHolder.day1StateText.setText("已领");
                topViewHolder.day2StateText.setText("已领");

                break;
            // Three days signed: days 1 to 3 show gold_coin_end and "已领", and day 4 is current.
            case 3:
                topViewHolder.day1Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day2Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day3Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day4Image.setImageResource(R.mipmap.fan3bei);
                topViewHolder.day5Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day6Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day7Image.setImageResource(R.mipmap.box);

                topViewHolder.day1Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day2Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day3Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day4Tag.setVisibility(View.VISIBLE);
                topViewHolder.day5Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day6Tag.setVisibility(View.INVISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.INVISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.VISIBLE);

                topViewHolder.day1StateText.setText("已领");
                topViewHolder.day2StateText.setText("已领");
                topViewHolder.day3StateText.setText("已领");
                break;
            // Four days signed: day 5 is current, day 6 still shows gold_coin and day 7 shows box.
            case 4:
                topViewHolder.day1Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day2Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day3Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day4Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day5Image.setImageResource(R.mipmap.fan3bei);
                topViewHolder.day6Image.setImageResource(R.mipmap.gold_coin);
                topViewHolder.day7Image.setImageResource(R.mipmap.box);

                topViewHolder.day1Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day2Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day3Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day4Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day5Tag.setVisibility(View.VISIBLE);
                topViewHolder.day6Tag.setVisibility(View.INVISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.INVISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.VISIBLE);

                topViewHolder.day1StateText.setText("已领");
                topViewHolder.day2StateText.setText("已领");
                topViewHolder.day3StateText.setText("已领");
                topViewHolder.day4StateText.setText("已领");
                break;
            // Five days signed: day 6 is current and day 7 is still the box.
            case 5:
                topViewHolder.day1Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day2Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day3Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day4Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day5Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day6Image.setImageResource(R.mipmap.fan3bei);
                topViewHolder.day7Image.setImageResource(R.mipmap.box);

                topViewHolder.day1Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day2Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day3Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day4Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day5Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day6Tag.setVisibility(View.VISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.INVISIBLE);

                topViewHolder.day1StateText.setText("已领");
                topViewHolder.day2StateText.setText("已领");
                topViewHolder.day3StateText.setText("已领");
                topViewHolder.day4StateText.setText("已领");
                topViewHolder.day5StateText.setText("已领");
                break;
            // Six days signed: day 7 takes fan3bei as the current day. Day 7 has no title view and
            // its tag is not touched here, so every tag for days 1 to 6 is hidden and every title
            // is shown.
            case 6:
                topViewHolder.day1Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day2Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day3Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day4Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day5Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day6Image.setImageResource(R.mipmap.gold_coin_end);
                topViewHolder.day7Image.setImageResource(R.mipmap.fan3bei);

                topViewHolder.day1Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day2Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day3Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day4Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day5Tag.setVisibility(View.INVISIBLE);
                topViewHolder.day6Tag.setVisibility(View.INVISIBLE);

                topViewHolder.day1TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day2TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day3TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day4TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day5TitleText.setVisibility(View.VISIBLE);
                topViewHolder.day6TitleText.setVisibility(View.VISIBLE);

                topViewHolder.day1StateText.setText("已领");
                topViewHolder.day2StateText.setText("已领");
                topViewHolder.day3StateText.setText("已领");
                topViewHolder.day4StateText.setText("已领");
                topViewHolder.day5StateText.setText("已领");
                topViewHolder.day6StateText.setText("已领");
                break;
            // Values outside 0 to 6 change nothing in the strip, leaving its views as they were.
            default:
                break;
        }
    }

    /**
     * Looks up the header's views once per holder so binds skip repeated findViewById calls. Days
     * 1 to 6 each have a tag, an image, a title and a state text, while day 7 has no title view.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        private TextView walletText;
        private TextView signTimesText;

        private ImageView day1Tag;
        private ImageView day1Image;
        private TextView day1TitleText;
        private TextView day1StateText;

        private ImageView day2Tag;
        private ImageView day2Image;
        private TextView day2TitleText;
        private TextView day2StateText;

        private ImageView day3Tag;
        private ImageView day3Image;
        private TextView day3TitleText;
        private TextView day3StateText;

        private ImageView day4Tag;
        private ImageView day4Image;
        private TextView day4TitleText;
        private TextView day4StateText;

        private ImageView day5Tag;
        private ImageView day5Image;
        private TextView day5TitleText;
        private TextView day5StateText;

        private ImageView day6Tag;
        private ImageView day6Image;
        private TextView day6TitleText;
        private TextView day6StateText;

        private ImageView day7Tag;
        private ImageView day7Image;
        private TextView day7StateText;

        /**
         * Each lookup depends on these ids existing in fragment_task_item_top. A missing id leaves
         * its field null, and the first bind that touches it throws.
         */
        public TopViewHolder(View itemView) {
            super(itemView);
            this.walletText = (TextView) itemView.findViewById(R.id.wallet_tv);
            this.signTimesText = (TextView) itemView.findViewById(R.id.sign_times);

            this.day1Tag = (ImageView) itemView.findViewById(R.id.day_1_tag);
            this.day1Image = (ImageView) itemView.findViewById(R.id.day_1_img);
            this.day1TitleText = (TextView) itemView.findViewById(R.id.day_1_tt_tv);
            this.day1StateText = (TextView) itemView.findViewById(R.id.day_text_1_tv);

            this.day2Tag = (ImageView) itemView.findViewById(R.id.day_2_tag);
            this.day2Image = (ImageView) itemView.findViewById(R.id.day_2_img);
            this.day2TitleText = (TextView) itemView.findViewById(R.id.day_2_tt_tv);
            this.day2StateText = (TextView) itemView.findViewById(R.id.day_text_2_tv);

            this.day3Tag = (ImageView) itemView.findViewById(R.id.day_3_tag);
            this.day3Image = (ImageView) itemView.findViewById(R.id.day_3_img);
            this.day3TitleText = (TextView) itemView.findViewById(R.id.day_3_tt_tv);
            this.day3StateText = (TextView) itemView.findViewById(R.id.day_text_3_tv);

            this.day4Tag = (ImageView) itemView.findViewById(R.id.day_4_tag);
            this.day4Image = (ImageView) itemView.findViewById(R.id.day_4_img);
            this.day4TitleText = (TextView) itemView.findViewById(R.id.day_4_tt_tv);
            this.day4StateText = (TextView) itemView.findViewById(R.id.day_text_4_tv);

            this.day5Tag = (ImageView) itemView.findViewById(R.id.day_5_tag);
            this.day5Image = (ImageView) itemView.findViewById(R.id.day_5_img);
            this.day5TitleText = (TextView) itemView.findViewById(R.id.day_5_tt_tv);
            this.day5StateText = (TextView) itemView.findViewById(R.id.day_text_5_tv);

            this.day6Tag = (ImageView) itemView.findViewById(R.id.day_6_tag);
            this.day6Image = (ImageView) itemView.findViewById(R.id.day_6_img);
            this.day6TitleText = (TextView) itemView.findViewById(R.id.day_6_tt_tv);
            this.day6StateText = (TextView) itemView.findViewById(R.id.day_text_6_tv);

            this.day7Tag = (ImageView) itemView.findViewById(R.id.day_7_tag);
            this.day7Image = (ImageView) itemView.findViewById(R.id.day_7_img);
            this.day7StateText = (TextView) itemView.findViewById(R.id.day_text_7_tv);
        }
    }

    /**
     * Caches one task row's views. stateButton is a TextView whose background drawable and text
     * show the task's state.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView titleImage;
        private TextView titleText;
        private LinearLayout signTimesLayout;
        private TextView signTimesText;
        private TextView signCountText;
        private TextView bonusText;
        private TextView stateButton;

        /**
         * Ids come from fragment_task_item_view, the layout that onCreateViewHolder inflates for
         * VIEW_TYPE_ITEM.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleImage = (ImageView) itemView.findViewById(R.id.title_pic_iv);
            this.titleText = (TextView) itemView.findViewById(R.id.title_tv);
            this.signTimesLayout = (LinearLayout) itemView.findViewById(R.id.sign_times_lay);
            this.signTimesText = (TextView) itemView.findViewById(R.id.sign_times_tv);
            this.signCountText = (TextView) itemView.findViewById(R.id.sign_count_tv);
            this.bonusText = (TextView) itemView.findViewById(R.id.shangjin_tv);
            this.stateButton = (TextView) itemView.findViewById(R.id.state_btn_tv);
        }
    }

    /**
     * The footer has no child views to cache, so the holder only wraps its item view.
     */
    private class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps a single listener, and a later call replaces it. Rows already bound with a handler
     * call whichever listener is current at tap time.
     */
    public void setOnItemClickListener(TaskItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives taps on a task row's state button, along with the row view and its layout position,
     * which also indexes taskList.
     */
    public interface TaskItemClickListener {
        void onItemClick(View view, int position);
    }
}
