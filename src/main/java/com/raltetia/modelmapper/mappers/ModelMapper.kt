package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.ExperienceModel

/** Maps an experience response to the ui models a layout draws. */
fun interface ModelMapper {
    fun transformResponse(): Result<ExperienceModel>
}
