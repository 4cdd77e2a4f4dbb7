package com.beloo.widget.chipslayoutmanager

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChipsLayoutManagerTest {

    @Test
    fun rowsWrapAtTheWidthAndAtTheMostViewsInARow() {
        val context = RuntimeEnvironment.getApplication()
        val widths = intArrayOf(100, 100, 100, 100, 180, 150)
        val list = RecyclerView(context)
        list.layoutManager = ChipsLayoutManager.newBuilder(context).setScrollingEnabled(false).setMaxViewsInRow(3).build()
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.layoutParams = RecyclerView.LayoutParams(widths[position], 50)
            }
            override fun getItemCount() = widths.size
        }
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 300, list.measuredHeight)

        val views = (0 until widths.size).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // three 100s fill the first row up to the most allowed; 100 + 180 fit the second; 150 wraps
        assertEquals(listOf(0, 100, 200, 0, 100, 0), views.map { it.left })
        assertEquals(listOf(0, 0, 0, 50, 50, 100), views.map { it.top })
        assertEquals(150, list.measuredHeight)
    }
}
