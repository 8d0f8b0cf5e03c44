/*
 * Builds a debug panel showing three player line charts (buffer size, buffer length, bandwidth)
 * and a grid of video metadata rows, inflated once when the view is created. setChartConfigs must
 * run before any update*Chart call: it stores the three configs, styles each chart and sets
 * initialized, and updateChart throws without it. Each update method appends nonzero points to
 * that chart's ChartDataBuffer, trims it to maxCapacity and redraws only after enough points have
 * arrived.
 */
package com.ixdezo.tv.player.debug.panel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.ixdezo.tv.R
import com.ixdezo.tv.databinding.ViewPlayerDebugInfoBinding
import com.ixdezo.tv.player.debug.panel.model.ChartDataBuffer
import com.ixdezo.tv.player.debug.panel.model.DebugChartConfig
import com.ixdezo.tv.player.debug.panel.model.VideoMetadata
import kotlin.properties.Delegates
import q4.Entry
import q4.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import timber.log.Timber
class DebugPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set only by setChartConfigs; checked in updateChart because the notNull config fields throw
     * if read before they are assigned.
     */
    private var initialized = false

    private var bufferSizeConfig: DebugChartConfig by Delegates.notNull()
    private var bufferLengthConfig: DebugChartConfig by Delegates.notNull()
    private var bandwidthConfig: DebugChartConfig by Delegates.notNull()

    /**
     * Per-chart accumulator: entries is the window drawn on the chart, and count grows by each
     * batch's accepted points to decide when to redraw.
     */
    private var bufferSizeSeries = ChartDataBuffer()

    private var bufferLengthSeries = ChartDataBuffer()

    private var bandwidthSeries = ChartDataBuffer()

    /**
     * Assigned in init through initView, so every public method can use it.
     */
    private var binding: ViewPlayerDebugInfoBinding by Delegates.notNull()

    init {
        initView()
    }

    private fun updateChart(
        chart: LineChart,
        buffer: ChartDataBuffer,
        config: DebugChartConfig,
        values: List<Pair<Number, Number>>,
        labelText: String
    ) {
        if (!initialized) throw IllegalStateException("Is not initialized")
        // Points with a zero in either coordinate are dropped; for example, [(0,5), (3,4), (2,0)]
        // keeps only (3,4).
        val set = values.filter { pair -> pair.first.toFloat() != 0f && pair.second.toFloat() != 0f }
            .map { entry -> Entry(entry.first.toFloat(), entry.second.toFloat()) }
        buffer.entries.addAll(set)
        buffer.count += set.size

        // Oldest entries are cut from the front so at most maxCapacity remain; with 105 entries
        // and a capacity of 100, the first 5 go.
        val subListCount = buffer.entries.size - config.maxCapacity
        if (subListCount > 0) {
            buffer.entries.subList(0, subListCount).clear()
        }

        chart.description.text = labelText

        // Redraws only once at least bufferSize points have accumulated, so smaller batches just
        // build up until a later call.
        if (config.bufferSize <= buffer.count) {
            val dataSet = LineDataSet(buffer.entries, config.label).apply {
                c0(false)
                mode = LineDataSet.Mode.LINEAR
                l0(0.5f)
                m0(false)
                k0(2f)
                j0(true)
                b0(Color.BLUE)
            }
            // invalidate forces the chart to draw the new data.
            chart.data = LineData(dataSet)
            chart.invalidate()
            buffer.reset()
        }
    }

    /**
     * Adds a bold key view and then a value view, in that order, so they land side by side in the
     * grid.
     */
    private fun addRow(layout: GridLayout, key: String, value: String) {
        val keyTextView = TextView(layout.context).apply {
            text = key
            setTypeface(null, Typeface.BOLD)
        }
        val valueTextView = TextView(layout.context).apply {
            text = value
        }

        layout.addView(keyTextView)
        layout.addView(valueTextView)
    }

    private fun initView() {
        // Inflated with attachToRoot false and then added explicitly, so the binding is bound to
        // the inflated root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_player_debug_info, this, false)
        ViewPlayerDebugInfoBinding.bind(view).let {
            binding = it
        }
        addView(view)
    }

    private fun configureChart(chart: LineChart, config: DebugChartConfig) {
        chart.legend.textColor = Color.WHITE

        // Only the left axis is styled from the config; yAxisMinValue is applied only when
        // shouldProvideYAxisMinValue is true.
        val bufferSizeYAxis = chart.getAxis(YAxis.AxisDependency.LEFT)
        bufferSizeYAxis.apply {
            E(config.labelCount)
            if (config.shouldProvideYAxisMinValue) D(config.yAxisMinValue)
            U(20f)
            F(-1)
            textColor = Color.WHITE
        }

        // The X axis and the right axis are hidden; the description carries the label text passed
        // to updateChart.
        chart.xAxis.isEnabled = false
        chart.description.apply {
            isEnabled = true
            textColor = Color.WHITE
        }
        chart.getAxis(YAxis.AxisDependency.RIGHT).isEnabled = false
        chart.legend.form = Legend.LegendForm.EMPTY
        chart.legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        chart.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
    }

    /**
     * The label is the formatter's output for the second value of the first pair, so values must
     * not be empty, or first() throws NoSuchElementException.
     */
    fun updateBandwidthChart(values: List<Pair<Number, Number>>, timeFormatter: ValueFormatter) {
        updateChart(
            binding.bandwidthChart, bandwidthSeries, bandwidthConfig, values, timeFormatter.getFormattedValue(values.first().second.toFloat())
        )
    }

    fun updateBufferLengthChart(values: List<Pair<Number, Number>>, timeFormatter: ValueFormatter) {
        updateChart(
            binding.bufferLengthChart, bufferLengthSeries, bufferLengthConfig, values, timeFormatter.getFormattedValue(values.first().second.toFloat())
        )
    }

    fun updateBufferSizeChart(values: List<Pair<Number, Number>>, timeFormatter: ValueFormatter) {
        updateChart(
            binding.bufferSizeChart, bufferSizeSeries, bufferSizeConfig, values, timeFormatter.getFormattedValue(values.first().second.toFloat())
        )
    }

    /**
     * Must be called before the update*Chart methods; otherwise updateChart throws
     * IllegalStateException.
     */
    fun setChartConfigs(
        bufferSizeConfig: DebugChartConfig,
        bufferLengthConfig: DebugChartConfig,
        bandwidthConfig: DebugChartConfig
    ) {
        this.bufferSizeConfig = bufferSizeConfig
        this.bufferLengthConfig = bufferLengthConfig
        this.bandwidthConfig = bandwidthConfig
        configureChart(binding.bufferSizeChart, bufferSizeConfig)
        configureChart(binding.bufferLengthChart, bufferLengthConfig)
        configureChart(binding.bandwidthChart, bandwidthConfig)
        initialized = true
    }

    /**
     * Rebuilds the grid on each call by removing all rows and then adding them again.
     */
    fun updateVideoMetadata(videoMetadata: VideoMetadata) {
        Timber.tag(PLAYER_DEBUG_VIEW_TAG).d("updateVideoMetadata: $videoMetadata")
        val layout = binding.videoMetadataLayout
        layout.removeAllViews()
        addRow(layout, "TrackId", videoMetadata.trackId.toString())
        addRow(layout, "Resolution", videoMetadata.resolution)
        // Bits per second are divided by 1,000,000; for example, 2,500,000 shows as 2.50 Mbps.
        addRow(layout, "Bitrate", String.format("%.2f Mbps", videoMetadata.bitrate / 1_000_000f))
        addRow(layout, "VideoCodec", videoMetadata.videoCodec)
        addRow(layout, "Decoder", videoMetadata.decoder)
        addRow(layout, "DroppedFrame", videoMetadata.droppedFrames.toString())
    }

    companion object {
        private const val PLAYER_DEBUG_VIEW_TAG = "PLAYER_DEBUG_VIEW"
    }
}
