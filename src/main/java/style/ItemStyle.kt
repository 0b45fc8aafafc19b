/*
 * Holds mutable display settings for one item: position indices, text and colours, tilt, speed,
 * alpha, padding, margins, angle, radius and scale, all public vars with defaults. Most index,
 * count and colour fields start at -1, other numbers at 0 and flags at false; backgroundColor
 * starts gray and opacity 0.2.
 */
package style

import android.graphics.Color

class ItemStyle {
    var itemIndex = -1
    var pageIndex = -1
    var columnIndex = -1
    var depth = -1

    /**
     * 字体大小
     */
    var textSize = 0f

    var density = 0f

    var tiltX = 0f

    var tiltY = 0f

    var alphaLevel = 0f

    var speedX = 0f

    var speedY = 0f

    var maxCount = -1

    var columns = 0

    var rows = 0

    var gravity = 0

    var minCount = -1

    var endPos = -1

    var zOrder = -1

    var duration = 0

    var enabled = false

    var borderColor = -1

    var hintColor = -1

    var paddingLeft = 0

    var paddingRight = 0

    var paddingBottom = 0

    var isVisible = false

    var isSelected = false

    /**
     * 背景色
     */
    var backgroundColor = Color.GRAY

    /**
     * 透明度
     */
    var opacity = 0.2f

    var startAngle = 0f

    var offsetX = .0f

    var offsetY = .0f

    var radius = 0f

    var marginLeft = 0f

    var marginTop = 0f

    var marginRight = 0f

    var marginBottom = 0f

    var scale = 0f

}
