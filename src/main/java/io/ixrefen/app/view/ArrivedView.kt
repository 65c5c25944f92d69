/*
 * Shows an arrival banner with a name and an address, then hides itself after a ten-second
 * progress bar. show() fills the texts, picks one of two icons, slides and scales the primary icon
 * in, and starts the progress animation. When the animation ends, or the banner is tapped, hide()
 * sets the view GONE and calls the caller's onHidden callback. The animator field holds the one
 * progress animation that may still hide the view. The setVisibility override cancels that
 * animation whenever the view stops being visible.
 */
package io.ixrefen.app.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.VoidAction
import app.databinding.ArrivedViewBinding

class ArrivedView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding = ArrivedViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Cleared before any cancel, so the end callback of a cancelled or replaced animation can
     * recognise it is stale.
     */
    private var animator: ValueAnimator? = null
    /**
     * Used both as the progress bar's max and as the duration in milliseconds: 10000 gives 10 s,
     * one progress step per millisecond.
     */
    private val maxProgress = 10000
    private var onHidden: VoidAction? = null

    /**
     * Setting GONE runs the override below and cancels the running animation before onHidden is
     * called. Hiding through setVisibility directly skips onHidden.
     */
    private fun hide() {
        this.visibility = View.GONE
        onHidden?.invoke()
    }

    private fun animateIn() {
        val set = AnimatorSet().apply {
            duration = 500
            interpolator = LinearInterpolator()
        }
        // The icon starts shifted left by its own right edge. For example, with left 40 and width
        // 60 it starts at translationX -100, so its right edge sits at the parent's left edge.
        val distance = binding.primaryIcon.left + binding.primaryIcon.width

        set.playTogether(
            ObjectAnimator.ofFloat(binding.primaryIcon, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.primaryIcon, "translationX", -distance.toFloat(), 0f),
            ObjectAnimator.ofFloat(binding.primaryIcon, "scaleX", 0.1f, 1f),
            ObjectAnimator.ofFloat(binding.primaryIcon, "scaleY", 0.1f, 1f),
        )
        set.start()
    }

    private fun startProgressAnimation() {
        binding.progressBar.max = maxProgress
        // Create a ValueAnimator to gradually update the progress
        val progressAnimator = ValueAnimator.ofInt(0, maxProgress)
        progressAnimator.duration = maxProgress.toLong() // Duration for the animation (10 seconds)

        // Update the ProgressBar as the animation progresses
        progressAnimator.addUpdateListener { animation ->
            binding.progressBar.progress = animation.animatedValue as Int
        }

        // Add a listener to hide the layout when the animation ends
        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // cancel() also delivers onAnimationEnd, so only the current animator may hide the
                // view.
                if (animator !== animation) return
                animator = null
                // Hide the layout after the progress bar completes
                this@ArrivedView.hide()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // The new animator is stored before the old one is cancelled, so the old one fails the
        // identity check in onAnimationEnd.
        val previous = animator
        animator = progressAnimator
        previous?.cancel()
        // Start the progress animation
        progressAnimator.start()
    }

    /**
     * Calling this again restarts both animations and replaces the callback and the click
     * listener. showIcon true shows the secondary icon and hides the primary one.
     */
    fun show(
        name: String,
        address: String,
        showIcon: Boolean,
        onHidden: VoidAction?,
    ) {
        this.onHidden = onHidden
        if (showIcon) {
            binding.primaryIcon.visibility = View.GONE
            binding.secondaryIcon.visibility = View.VISIBLE
        } else {
            binding.secondaryIcon.visibility = View.GONE
            binding.primaryIcon.visibility = View.VISIBLE
        }
        this.visibility = View.VISIBLE
        binding.nameText.text = name
        binding.secondNameText.text = name
        binding.addressText.text = address
        animateIn()
        startProgressAnimation()
        // A tap hides the banner early and still calls onHidden.
        setOnClickListener {
            hide()
        }
    }

    /**
     * Uses the same mapping as show(): true shows the secondary icon.
     */
    fun showIcon(showIcon: Boolean) {
        if (showIcon) {
            binding.primaryIcon.visibility = View.GONE
            binding.secondaryIcon.visibility = View.VISIBLE
        } else {
            binding.primaryIcon.visibility = View.VISIBLE
            binding.secondaryIcon.visibility = View.GONE
        }
    }

    fun isArrivedShowing(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Both INVISIBLE and GONE cancel the progress animation, so it cannot later hide the view or
     * call onHidden.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != VISIBLE) {
            val running = animator
            animator = null
            running?.cancel()
        }
    }
}
