/*
 * Shows a list of reports from ReportViewModel with pull-to-refresh, swipe-left delete with
 * confirmation, and a dialog that shows a report's image when a row is tapped. The view model's
 * LiveData streams drive the adapter contents, the refresh spinner and the paging numbers.
 * Reaching the bottom of the list grows pageSize and reloads from page 1. A delayed state check,
 * run 1500 ms after setup and again 2500 ms after each true refresh-done value, shows the sync
 * button when there are unsynced reports and offers a sync confirmation if the network is up.
 * reportDialog holds the one tracked dialog, and stateHandler holds the pending checks, which are
 * dropped when the view is destroyed.
 */
package app.report

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RefreshListBinding
import app.databinding.SegmentedPanelBinding
import app.di.DrawableIds
import app.di.StringIds
import dialogs.DialogAction
import dialogs.LoadingDialog
import io.ixrefen.app.App
import io.ixrefen.app.api.response.BaseResponse
import io.ixrefen.app.api.response.PagingResponse
import io.ixrefen.app.api.response.ReportResponse

/**
 * These aliases give readable names to generic binding members: the dialog layout's three icons,
 * progress bar and two layouts, and the list layout's sync button.
 */
private val SegmentedPanelBinding.imgFullSize get() = iconOne
private val SegmentedPanelBinding.btnMicroBig get() = iconTwo
private val SegmentedPanelBinding.viewBtnSmall get() = iconThree
private val SegmentedPanelBinding.progessLoading get() = progressBar
private val SegmentedPanelBinding.inputLayout get() = layoutOne
private val SegmentedPanelBinding.controlsLayout get() = layoutTwo
private val RefreshListBinding.syncButton get() = iconA

class VoiceSearchFragment : BaseFragment() {

    companion object {
    }

    /**
     * Assigned in onActivityCreated; every observer, listener and dialog action below goes through
     * it.
     */
    private lateinit var viewModel: ReportViewModel
    private lateinit var binding: RefreshListBinding
    /**
     * Set by showReport each time a dialog is inflated, so it points at the latest dialog's view;
     * onActivityResult reads it, so showReport must have run first.
     */
    private lateinit var viewMicroBig: ImageView
    private lateinit var viewBtnSmall: View
    /**
     * Compared with requestCode in onActivityResult to pick out speech recognition results.
     */
    private val speechRequestCode = 1
    /**
     * Holds the first recognition result, or an empty string after a canceled or empty
     * recognition.
     */
    private var spokenText: String = ""
    /**
     * The last dialog built by showReport or showConfirmDialog; both return early while it is
     * still showing, so at most one of them is open at once.
     */
    private var reportDialog: LoadingDialog? = null
    /**
     * Bound to the main looper so delayed state checks run on the UI thread; onDestroyView clears
     * it.
     */
    private val stateHandler = Handler(Looper.getMainLooper())

    /**
     * Filled from the paging response; it caps how far pageSize can grow while scrolling.
     */
    var totalCount: Int = 0
        private set
    /**
     * The number of items requested from page 1; it grows by 10 per bottom-of-list scroll and is
     * overwritten by every paging response.
     */
    var pageSize = 10

    /**
     * Starts empty and is filled by onListLoaded; a tapped row opens showReport.
     */
    private val adapter = ReportAdapter(
        arrayListOf(), object : ReportAdapter.OnReportClickListener {
            override fun onReportClick(data: ReportResponse) {
                showReport(data)
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent; the fragment's view is the binding's frameContent root.
        binding = RefreshListBinding.inflate(
            layoutInflater
        )
        return binding.frameContent
    }

    override fun onDestroyView() {
        // Removes both the 1500 ms and the 2500 ms state checks so they cannot touch binding after
        // the view is gone.
        stateHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        try {

            // Scoped to this fragment, so the same view model survives configuration changes while
            // the fragment lives.
            viewModel = ViewModelProvider(this).get(
                ReportViewModel::class.java
            )


        } catch (e: Exception) {
            Log.d("%%%%%", e.toString())
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VoiceSearchFragment.adapter
        }
        // Attaches swipeCallback so a left swipe on a row runs its drawing and delete-confirm
        // logic.
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onActivityCreated.
        viewModel.reportResponseLiveData.observe(viewLifecycleOwner, Observer {
            onListLoaded(it)
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            onRefreshChanged(it)
        })

        viewModel.pagingLiveData.observe(viewLifecycleOwner, Observer {
            applyPaging(it)
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // Loads the next page once the list is scrolled to the bottom and comes to rest
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot scroll further down, that
                // is, at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Example: with totalCount 25 and pageSize 10, the first idle stop at the
                        // bottom requests 20, the next requests 25 (capped), and later stops
                        // request nothing. Each request reloads page 1 with a larger size rather
                        // than fetching the next page.
                        if (pageSize < totalCount) {
                            if (pageSize + 10 <= totalCount) {
                                pageSize += 10
                            } else {
                                pageSize = totalCount
                            }
                            viewModel.loadReports(1, pageSize)
                        }

                    }
                }
            }


        })
        binding.refreshLayout.setOnRefreshListener {
            reloadOnRefresh()
        }

        binding.syncButton.setOnClickListener {

            startVoiceSearch(it)
        }
        // The first sync-state check is delayed 1500 ms after the view is set up.
        stateHandler.postDelayed(Runnable {
            scheduleStateUpdate()
        }, 1500)

        // Only a true value schedules a follow-up check, 2500 ms later; a false value does
        // nothing.
        viewModel.refreshDoneLiveData.observe(viewLifecycleOwner, Observer {
            onDelayedFlag(it)
        })
    }

    /**
     * Both fields are unwrapped with !!, so a paging response without page_size or total throws
     * here.
     */
    private fun applyPaging(data: PagingResponse) {
        this.pageSize = data.page_size!!
        this.totalCount = data.total!!
    }


    /**
     * Calls loadReports with its default arguments; the grown pageSize is not passed on refresh.
     */
    private fun reloadOnRefresh() {
        viewModel.loadReports()
    }

    /**
     * The sync button handler starts a sync straight away, without the confirmation that
     * showConfirmDialog asks for.
     */
    private fun startVoiceSearch(view: View) {
        viewModel.syncReports()
    }


    /**
     * The delayed callbacks from onActivityCreated and onDelayedFlag both end in
     * updateLoadingState.
     */
    private fun scheduleStateUpdate() {
        updateLoadingState()
    }

    private fun onDelayedFlag(it: Boolean) {
        if (it) {
            stateHandler.postDelayed(
                {
                    updateStateNow()
                }, 2500
            )
        }
    }

    private fun updateStateNow() {
        updateLoadingState()
    }


    /**
     * Builds a full-width dialog around the inflated panel. Inside it, the input and control
     * layouts are hidden and only the image is shown; a tap on the content or the image closes it.
     * A non-empty description is passed to saveReport, and a non-null image is loaded into the
     * image view while the progress bar is shown.
     */
    private fun showReport(data: ReportResponse) {
        if (reportDialog != null) {
            if (reportDialog!!.isShowing) {
                return
            }
        }
        val dialogBinding = SegmentedPanelBinding.inflate(
            layoutInflater
        )
        val activity = requireActivity()
        val loadingDialog: LoadingDialog = LoadingDialog.Builder(activity)
            .customView(dialogBinding.contentLayout, true).autoDismiss(false)
            .canceledOnTouchOutside(true).build()
        reportDialog = loadingDialog
        viewMicroBig = dialogBinding.btnMicroBig
        viewBtnSmall = dialogBinding.viewBtnSmall
        if (loadingDialog.window != null) {
            // A ColorDrawable with color 0 is fully transparent, so only the custom view's own
            // background shows.
            loadingDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // Sets the dialog window to the display width in pixels, with its height wrapping the
        // content.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        if (loadingDialog.window != null) {
            loadingDialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The dialog is shown before the description is saved and the image is loaded, so the
        // image fills in after the dialog appears.
        loadingDialog.show()
        if (data.description != null) {
            if (data.description!!.isNotEmpty()) {
                viewModel.saveReport(data.description!!)
            }
        }
        if (data.image != null) {
            viewModel.loadImage(data.image!!, dialogBinding.imgFullSize, dialogBinding.progessLoading)
        }
        dialogBinding.contentLayout.setOnClickListener(View.OnClickListener { onReportCloseClick(it) })
        dialogBinding.inputLayout.visibility = View.GONE
        dialogBinding.controlsLayout.visibility = View.GONE
        dialogBinding.imgFullSize.visibility = View.VISIBLE
        dialogBinding.imgFullSize.setOnClickListener(View.OnClickListener { onReportImageClick(it) })
    }

    /**
     * Both the content tap and the image tap only dismiss the dialog; the clicked view is not
     * used.
     */
    private fun onReportCloseClick(view: View?) {
        if (reportDialog != null) {
            reportDialog!!.dismiss()
        }
    }

    private fun onReportImageClick(view: View?) {
        if (reportDialog != null) {
            reportDialog!!.dismiss()
        }
    }

    /**
     * A drag-direction value of 0 turns off moving rows; only left swipes are handled.
     */
    private val swipeCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false refuses any move, so the order of rows never changes.
                return false
            }

            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val colorDrawableBackground = ColorDrawable()
                val itemView = viewHolder.itemView
                val itemHeight = itemView.bottom - itemView.top
                // A zero offset with no active touch means the swipe was released and the row has
                // settled back, so the red background has to be erased instead of drawn.
                val isCanceled = dX == 0f && !isCurrentlyActive
                if (isCanceled) {
                    clearCanvas(
                        canvas,
                        itemView.right + dX,
                        itemView.top.toFloat(),
                        itemView.right.toFloat(),
                        itemView.bottom.toFloat()
                    )
                    super.onChildDraw(
                        canvas,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                    return
                }
                // Only negative dX, a leftward slide, draws the delete background and icon.
                if (dX < 0) {
                    val deleteDrawable = ContextCompat.getDrawable(
                        requireContext(), DrawableIds.icDelete
                    )
                    val intrinsicWidth = deleteDrawable?.intrinsicWidth
                    val intrinsicHeight = deleteDrawable?.intrinsicHeight
                    colorDrawableBackground.color = Color.parseColor("#f44336")
                    // The red background spans from the row's moved edge to its right edge, so it
                    // grows with the swipe. For example, with right 1080 and dX -300 it covers x
                    // 780 to 1080.
                    colorDrawableBackground.setBounds(
                        itemView.right + dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                    colorDrawableBackground.draw(canvas)
                    // The icon is centered vertically, and its right margin equals its vertical
                    // margin. For example, with itemHeight 120 and a 48-by-48 icon, the top is the
                    // row top plus 36, the margin is 36, the left is right - 84, and the icon's
                    // right edge is right - 36.
                    val deleteIconTop = itemView.top + (itemHeight - intrinsicHeight!!) / 2
                    val deleteIconMargin = (itemHeight - intrinsicHeight) / 2
                    val deleteIconLeft =
                        itemView.right - deleteIconMargin - intrinsicWidth!!
                    val deleteIconRight = itemView.right - deleteIconMargin
                    val deleteIconBottom = deleteIconTop + intrinsicHeight
                    deleteDrawable!!.setBounds(
                        deleteIconLeft,
                        deleteIconTop,
                        deleteIconRight,
                        deleteIconBottom
                    )
                    deleteDrawable.draw(canvas)
                }
                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            // CLEAR transfer mode erases the pixels under the drawn rectangle instead of painting
            // over them.
            private val clearPaint: Paint =
                Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

            private fun clearCanvas(
                c: Canvas?,
                left: Float,
                top: Float,
                right: Float,
                bottom: Float
            ) {
                c?.drawRect(left, top, right, bottom, clearPaint)
            }

            // Reads the row's id from the adapter; with a null id, no dialog is shown. Confirming
            // passes the id to deleteReport. Canceling calls notifyDataSetChanged so the swiped
            // row is redrawn back in place.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val id = adapter.getReportId(position)
                if (id != null) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(App.appContext().getString(StringIds.deleteReportTitle))
                    builder.setPositiveButton(
                        App.appContext().getString(StringIds.confirm)
                    ) { dialogInterface: DialogInterface?, i: Int -> viewModel.deleteReport(id) }
                    builder.setNegativeButton(
                        App.appContext().getString(StringIds.cancel)
                    ) { dialogInterface: DialogInterface?, i: Int -> adapter.notifyDataSetChanged() }
                    builder.create()
                    builder.show()
                }
            }
        }

    /**
     * Same single-dialog guard as showReport; the dialog asks before syncing, and tapping outside
     * it cancels it.
     */
    private fun showConfirmDialog() {
        if (reportDialog != null) {
            if (reportDialog!!.isShowing) {
                return
            }
        }

        val context = App.appContext()
        val activity = requireActivity()
        val loadingDialog = LoadingDialog.Builder(activity)
            .autoDismiss(false)
            .canceledOnTouchOutside(true)
            .content(context.getString(StringIds.syncReportsMessage))
            .negativeText(context.getString(StringIds.cancel))
            .onNegative { dialog, which ->
               onCancelConfirm(dialog, which)
            }
            .positiveText(context.getString(StringIds.confirm))
            .onPositive { dialog, which ->
               onConfirmAction(dialog, which)
            }
            .build()
        reportDialog = loadingDialog
        loadingDialog!!.show()
    }

    /**
     * Both buttons dismiss reportDialog; only the positive button also starts syncReports.
     */
    private fun onCancelConfirm(dialog: LoadingDialog, which: DialogAction) {
        reportDialog!!.dismiss()
    }
    private fun onConfirmAction(dialog: LoadingDialog, which: DialogAction) {
        reportDialog!!.dismiss()
        viewModel.syncReports()
    }


    /**
     * A null response is ignored. Otherwise the adapter takes the list, and the caption shows only
     * when that list is empty.
     */
    private fun onListLoaded(it: BaseResponse<ArrayList<ReportResponse>>?) {
        if (it != null) {
            adapter.updateList(it.data!!)

            if (it.data!!.isEmpty()) {
                binding.captionText.apply {
                    visibility = View.VISIBLE
                }
            } else {
                binding.captionText.apply {
                    visibility = View.GONE
                }
            }


        }
    }

    /**
     * Mirrors the view model's loading flag on the pull-to-refresh spinner; the flag is unwrapped
     * with !!.
     */
    private fun onRefreshChanged(it: Boolean?) {
        binding.refreshLayout.isRefreshing = it!!
    }

    /**
     * With unsynced reports, the sync button shows, and the confirmation dialog opens only when
     * the network is available. With none, the button is hidden.
     */
    private fun updateLoadingState() {
        if (viewModel.hasUnsyncedReports()) {
            binding.syncButton.apply {
                visibility = View.VISIBLE
            }
            if (viewModel.isNetworkAvailable(App.appContext())) {
                showConfirmDialog()
            }
        } else {
            binding.syncButton.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Only results carrying speechRequestCode are handled. A successful result stores the first
     * recognized phrase and swaps the large view for the small one; any other outcome clears the
     * text and swaps them back.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                val result: ArrayList<String> =
                    data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                spokenText = result[0]
                viewMicroBig.visibility = View.GONE
                viewBtnSmall.visibility = View.VISIBLE
            } else {
                spokenText = ""
                viewMicroBig.visibility = View.VISIBLE
                viewBtnSmall.visibility = View.GONE
            }
        }
    }


}
