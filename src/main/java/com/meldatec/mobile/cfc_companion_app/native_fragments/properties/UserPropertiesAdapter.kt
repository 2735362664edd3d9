/*
 * Shows the cached user's property questions in a RecyclerView, one row per question. Each row
 * uses one of two layouts: a dropdown row with a spinner listing the question's option values when
 * it has at least one option, or a text row with only the title otherwise. getItemViewType picks
 * the layout from the options list, onCreateViewHolder inflates it, and onBindViewHolder fills the
 * title and, for dropdowns, a new ArrayAdapter on each bind.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyQuestion

class UserPropertiesAdapter():
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two ids must differ; any type other than TYPE_DROPDOWN gets the text layout in
     * onCreateViewHolder.
     */
    private val TYPE_DROPDOWN = 1
    private val TYPE_TEXT = 2
    private var _data: List<PropertyQuestion> = listOf()

    val data: List<PropertyQuestion>
        get() = _data


    /**
     * Rows load at construction from the cached user's options list, which must be non-null or the
     * !! throws.
     */
    init {
        val cfcAppInstance = CfcAppBase.getSharedPrefsInstance()
        val userCache = cfcAppInstance.user
        val userObject = Networking.jsonToUserModel(userCache)
        val userOptions = userObject.options!!

        setData(userOptions)
    }


    override fun getItemCount(): Int {
        return _data.size
    }

    /**
     * Options must be non-null here or the !! throws; two options give TYPE_DROPDOWN, an empty
     * list gives TYPE_TEXT.
     */
    override fun getItemViewType(pos: Int): Int {
        return if(_data[pos].options?.size!! > 0){
            TYPE_DROPDOWN
        }else {
            TYPE_TEXT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = _data[position]

        // Collects each option's value text in order for the spinner; every value must be non-null
        // or the !! throws.
        val adapterOptions = mutableListOf<String>()

        val fixedOptions = item.options

        fixedOptions?.let {
            for (option in it) {
                adapterOptions.add(option.value!!)
            }
        }

        when (holder) {
            is OptionWithDropdownViewHolder -> {
                // A new ArrayAdapter is made on every bind, so a recycled spinner shows the
                // current question's options.
                holder.bind(item.propertyName, ArrayAdapter(holder.view.context, android.R.layout.simple_list_item_1, adapterOptions))

            }
            is OptionWithTextViewHolder -> {
                holder.bind(item.propertyName)

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(viewType == TYPE_DROPDOWN) {

            val withDropdown = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_properties_drop_own_item, parent, false)
            OptionWithDropdownViewHolder(view = withDropdown)

        } else {

            val withoutDropdown = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_properties_text_item, parent, false)
            OptionWithTextViewHolder(withoutDropdown)
        }

    }

    /**
     * Replaces the whole list and redraws every row; no per-item changes are computed.
     */
    fun setData(value: List<PropertyQuestion>) {
        _data = value
        notifyDataSetChanged()
    }


    class OptionWithDropdownViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {
        private val optionText: TextView = view.findViewById(R.id.option_title_drop_down)
        private val optionSpinner : Spinner = view.findViewById(R.id.option_spinner)

        fun bind(question: String, optionAdapter: ArrayAdapter<String>){
            optionText.text = question
            optionSpinner.adapter = optionAdapter
        }
    }

    class OptionWithTextViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {
        private val optionText: TextView = view.findViewById(R.id.option_title)

        fun bind(question: String){
            optionText.text = question
        }
    }
}
