package app.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void splashBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        TwoImageLayoutBinding binding = TwoImageLayoutBinding.inflate(inflater);
        assertNotNull(binding.imageView1);
        assertNotNull(binding.imageView2);
    }
}
