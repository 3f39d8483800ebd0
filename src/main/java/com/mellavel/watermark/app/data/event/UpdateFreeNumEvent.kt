/*
 * Has no fields, so only its type carries meaning; two distinct instances are never equal.
 */
package com.mellavel.watermark.app.data.event

class UpdateFreeNumEvent {
}
