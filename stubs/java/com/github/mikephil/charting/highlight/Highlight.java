// A stand-in for the chart library's highlight marker (replacement): the app only clears
// highlights with highlightValues(null).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
