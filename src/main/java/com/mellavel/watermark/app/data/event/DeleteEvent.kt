package com.mellavel.watermark.app.data.event

/**
 * @ Description:删除
 **/
class DeleteEvent {
}
