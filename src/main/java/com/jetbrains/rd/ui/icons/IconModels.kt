package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.imageio.ImageIO
import javax.swing.Icon
import javax.swing.ImageIcon

/** The icon that the model's PNG image shows. */
fun IconModel.fromModel(): Icon = ImageIcon(ImageIO.read(png.inputStream()))
