package tv.oneplusone.core.ui.tv.recycler.holders

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference
import tv.oneplusone.core.ui.tv.utils.CallbackHolder
import tv.oneplusone.core.ui.tv.utils.isActivityFinishedOrDestroyed
import tv.oneplusone.core.ui.tv.utils.setBindingTag
import ui.layout.ContainerLayout
import ui.recycler.OwnedViewHolder
import widget.ViewHolderFactory

/**
 * Фабрика, которая создаёт ViewHolder, вставляя layout в него через AsyncLayoutInflater, чтобы
 * избежать создания view в UI потоке
 */
abstract class AsyncViewHolderFactory : ViewHolderFactory {
    /**
     * Returns an empty container at once. The real view is attached later in the inflate callback,
     * so binding requested before then goes through the CallbackHolder tag.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): OwnedViewHolder {
        // Нужно вернуть пустую разметку, в которой будет сохранен размер элемента и потом вставим реальный layout
        val context = parent.context
        val layout = ContainerLayout(context)
        // Установка параметров компоновки контейнеру
        layout.layoutParams = createLayoutParams()
        // Заполняем на время загрузки размерами плейсхолдера

        val placeholderSize = getPlaceholderSize(parent)
        // Until the view is inflated, the container keeps the placeholder size as its minimum so
        // the list can lay it out and focus it.
        layout.minimumHeight = placeholderSize.height
        layout.minimumWidth = placeholderSize.width

        val holder = createHolder(layout)

        val deferredBinding = CallbackHolder()

        // Сохраняем в статическом свойстве (хранит только одну общую инстанцию)
        val previousContext = contextRef.get()
        // All factories share one inflater. It is rebuilt when none exists, its context was
        // collected, or that activity is finishing or destroyed.
        if (HolderFactoryCompanion.inflater == null ||
            previousContext == null ||
            previousContext.isActivityFinishedOrDestroyed()
        ) {
            // Пересоздаём inflater, если прежний контекст потерян или Activity завершена
            HolderFactoryCompanion.inflater = AsyncLayoutInflater(parent.context)
            contextRef = WeakReference(parent.context)
        }

        // Создание view. Используется AsyncLayoutInflater
        layout.setBindingTag(deferredBinding)
        // This callback runs after createViewHolder has already returned the holder.
        HolderFactoryCompanion.inflater?.inflate(layoutResId, parent) { view, _, _ ->
            attachView(holder, layout, view, deferredBinding)
        }

        return holder
    }

    /**
     * Вставка view с использованием Binding
     */
    open fun attachView(holder: OwnedViewHolder, layout: ContainerLayout, view: View, deferredBinding: CallbackHolder) {
        // The binding is set before the deferred callback runs, so that callback always sees a
        // bound holder.
        holder.owner = createBinding(view)

        // Вставка реального layout в layout
        layout.addView(view)

        // В минимальных размерах резерва больше нет необходимости
        layout.minimumWidth = 0
        // With both minimums at zero, the container wraps the inflated view's own size.
        layout.minimumHeight = 0

        // Вызываем отложенную привязку
        deferredBinding.callback(holder)
    }

    open fun createLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Values are in pixels, because they are applied directly as minimumWidth and minimumHeight.
     */
    open fun getPlaceholderSize(parent: ViewGroup): Size = Size(200, 200)

    abstract val layoutResId: Int
    // Свойство binding появилось после создания ViewHolder, поэтому не передаем его в конструктор
    abstract fun createHolder(layout: FrameLayout): OwnedViewHolder
    // Конкретное свойство binding
    abstract fun createBinding(view: View): ViewBinding

    companion object HolderFactoryCompanion {
        private var inflater: AsyncLayoutInflater? = null
        private var contextRef = WeakReference<Context>(null)
    }
}
