package com.mellavel.watermark.app.data.event

/**
 * @ Description:删除完成
 **/
class DeleteComplateEvent {
}
