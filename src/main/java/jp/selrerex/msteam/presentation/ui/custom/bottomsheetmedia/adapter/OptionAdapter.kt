/*
 * Renders a fixed list of BottomSheetOption rows, each with an icon, a title, an optional subtitle
 * and a divider. Taps go both to the option's own action and to the shared ItemClickListener. The
 * list is set once through the constructor and never changes, so positions serve as stable ids.
 * Each bind sets padding, visibility and colors in both branches.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.selrerex.android.renew.core.base.listener.ItemClickListener
import jp.selrerex.common.ui.R
import jp.selrerex.binding.ItemBottomSheetOptionsBinding
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption

class OptionAdapter(
    private val menuOptions: List<BottomSheetOption> = emptyList(),
    private val recyclerViewItemClick: ItemClickListener<BottomSheetOption>
) :
    RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return menuOptions.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemBottomSheetOptionsBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = menuOptions[position]
        holder.binding.icon.setImageResource(item.iconId)
        holder.binding.tvTitle.text = item.title
        val isEmptyDescription = TextUtils.isEmpty(item.description)
        // Without a description, the title has no padding and the subtitle is removed from layout.
        // With one, the title gets a top padding of dimen_7 and the subtitle is shown.
        if (isEmptyDescription) {
            holder.binding.tvTitle.setPadding(0, 0, 0, 0)
            holder.binding.tvSubtitle.visibility = View.GONE
        } else {
            holder.binding.tvTitle.setPadding(0, holder.binding.icon.context
                .resources.getDimension(R.dimen.dimen_7).toInt(), 0, 0)
            holder.binding.tvSubtitle.visibility = View.VISIBLE
            holder.binding.tvSubtitle.text = item.description
        }
        // -1 means the layout's color (no tint, black title). Any other value is used as a color
        // resource ID.
        if (item.iconColor != -1) {
            holder.binding.icon.setColorFilter(
                ContextCompat.getColor(
                    holder.binding.icon.context,
                    item.iconColor
                )
            )
        } else {
            // Cleared explicitly so a recycled row does not keep a tint from an earlier option.
            holder.binding.icon.clearColorFilter()
        }
        if (item.titleColor != -1) {
            holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor
                    (holder.binding.icon.context, item.titleColor))
        } else {
            holder.binding.tvTitle.setTextColor(ContextCompat.getColor(holder.binding.icon.context, R.color.black))
        }

        holder.binding.root.setOnClickListener {
            // The option's own action, if any, runs before the adapter-wide listener.
            item.onAction?.onClickOption()
            recyclerViewItemClick.onItemClick(it, item)
        }
        // Only the last row hides its divider; for example, with three options, position 2 is
        // INVISIBLE, which keeps the row's height unchanged.
        holder.binding.vLine.visibility = if (position == menuOptions.size - 1) View.INVISIBLE else View.VISIBLE
    }

    inner class OptionViewHolder(val binding: ItemBottomSheetOptionsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
