package androidx.databinding;

import android.view.View;

/**
 * The mapper that the data-binding runtime looks up: it hands every layout to the app's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private final DataBinderMapper app = new com.mellavel.watermark.app.DataBinderMapperImpl();

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return app.getDataBinder(component, view, layoutId);
  }
}
