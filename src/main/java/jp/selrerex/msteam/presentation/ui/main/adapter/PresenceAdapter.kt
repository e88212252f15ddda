/*
 * Lists a fixed set of five presence states, with text and icon from PresenceUtils and a check
 * mark on the current one. Taps on a different state are reported through PresenceListener. The
 * mark moves only when the caller later passes the new state to one of the updateCurrentType
 * overloads.
 */
package jp.selrerex.msteam.presentation.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import jp.selrerex.binding.ItemPresenceBinding
import jp.selrerex.msteam.data.constant.PresenceType
import jp.selrerex.msteam.presentation.ui.utils.PresenceUtils

class PresenceAdapter(val onPresenceChangeEvent: PresenceListener) :
    RecyclerView.Adapter<PresenceAdapter.PresenceViewHolder>() {
    private var currentType = PresenceType.AVAILABLE
    /**
     * setOf keeps insertion order, so row positions follow this declaration order.
     */
    private var presences: Set<PresenceType> = setOf(
        PresenceType.AVAILABLE,
        PresenceType.BUSY_IN_A_CALL,
        PresenceType.BUSY_IN_A_CONFERENCE_CALL,
        PresenceType.AWAY,
        PresenceType.RESET
    )

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return presences.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PresenceViewHolder {
        val binding = ItemPresenceBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return PresenceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PresenceViewHolder, position: Int) {
        // Copies the set to a list on each bind so it can be indexed by position.
        val item = presences.toMutableList()[position]

        holder.binding.ivCheck.isVisible = currentType == item
        holder.binding.tvStatus.text =
            holder.binding.tvStatus.context.getString(PresenceUtils.getPresenceTextRes(item))
        holder.binding.ivStatus.setImageResource(PresenceUtils.getPresenceIconRes(item))

        holder.binding.root.setOnClickListener {
            if (currentType != item) {
                onPresenceChangeEvent.onPresenceChange(item)
            }
        }
    }

    fun updateCurrentType(currentType: String) {
        // Matches the string against each state's value. With no match, the type stays NONE, which
        // is not in the list, so no row shows the check.
        var type = PresenceType.NONE
        presences.forEach {
            if (it.value == currentType) {
                type = it
            }
        }
        this.currentType = type
        // Full rebind, because both the previously checked row and the newly checked row change.
        notifyDataSetChanged()
    }

    fun updateCurrentType(currentType: PresenceType) {
        this.currentType = currentType
        notifyDataSetChanged()
    }

    inner class PresenceViewHolder(val binding: ItemPresenceBinding) :
        RecyclerView.ViewHolder(binding.root)
}
